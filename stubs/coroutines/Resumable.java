package coroutines;

import kotlin.coroutines.Continuation;

/** The app's name for a Kotlin continuation. */
public interface Resumable extends Continuation<Object> {
}
