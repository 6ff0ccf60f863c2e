package async;

import core.ResultFailure;

/** The app's name for Kotlin's createFailure. */
public final class Failures {

  private Failures() {
  }

  public static ResultFailure failureOf(Throwable exception) {
    return new ResultFailure(exception);
  }
}
