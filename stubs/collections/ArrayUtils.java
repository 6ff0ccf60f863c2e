package collections;

import kotlin.collections.ArraysKt;

/** The app's name for Kotlin's array extensions. */
public final class ArrayUtils {

  private ArrayUtils() {
  }

  public static <T> boolean contains(T[] array, T element) {
    return ArraysKt.contains(array, element);
  }
}
