package json;

import com.google.gson.JsonParseException;

/** The app's name for Gson's JsonSyntaxException (final there), a JsonParseException. */
public final class JsonSyntaxError extends JsonParseException {

  public JsonSyntaxError(String message) {
    super(message);
  }

  public JsonSyntaxError(Throwable cause) {
    super(cause);
  }
}
