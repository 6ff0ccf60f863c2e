package collections;

import kotlin.collections.AbstractCollection;

/** The app's name for Kotlin's AbstractCollection. */
public abstract class BaseCollection<E> extends AbstractCollection<E> {
}
