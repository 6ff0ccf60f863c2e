package runtime;

import kotlin.reflect.KClass;

/** The app's name for a Kotlin class reference; prints as Kotlin's KClass does. */
public final class ClassRef {

  private final KClass<?> kClass;

  ClassRef(KClass<?> kClass) {
    this.kClass = kClass;
  }

  @Override
  public String toString() {
    return kClass.toString();
  }
}
