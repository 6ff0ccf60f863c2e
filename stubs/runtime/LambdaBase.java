package runtime;

import kotlin.jvm.internal.Lambda;

/** The app's name for Kotlin's Lambda base class. */
public abstract class LambdaBase extends Lambda<Object> {

  protected LambdaBase(int arity) {
    super(arity);
  }
}
