package httputil;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

/** The app's name for okhttp's body helpers. */
public final class HttpUtils {

  private HttpUtils() {
  }

  /** The charset a byte-order mark at the start of the source names, consuming it; else the given one. */
  public static Charset readBomAsCharset(BufferedSource source, Charset defaultCharset)
      throws IOException {
    return okhttp3.internal.Util.readBomAsCharset(source, defaultCharset);
  }
}
