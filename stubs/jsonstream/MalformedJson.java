package jsonstream;

import java.io.IOException;

/** The app's name for Gson's MalformedJsonException. */
public final class MalformedJson extends IOException {

  public MalformedJson(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
