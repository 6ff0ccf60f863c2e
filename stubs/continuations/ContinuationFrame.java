package continuations;

import coroutines.Resumable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The app's name for Kotlin's suspend-function state frame (ContinuationImpl). */
public abstract class ContinuationFrame extends ContinuationImpl {

  protected ContinuationFrame(Resumable completion) {
    super(completion);
  }
}
