package core;

/** The app's name for the failed case of Kotlin's Result. */
public final class ResultFailure {

  public final Throwable exception;

  public ResultFailure(Throwable exception) {
    this.exception = exception;
  }
}
