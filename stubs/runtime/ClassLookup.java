package runtime;

import kotlin.jvm.internal.Reflection;

/** The app's name for Kotlin's Reflection.getOrCreateKotlinClass. */
public final class ClassLookup {

  private ClassLookup() {
  }

  public static ClassRef classOf(Class<?> type) {
    return new ClassRef(Reflection.getOrCreateKotlinClass(type));
  }
}
