package text;

import java.nio.charset.Charset;

/** The app's name for Kotlin's Charsets: the default charset of a reply body. */
public final class CharsetDefaults {

  public static final Charset DEFAULT = kotlin.text.Charsets.UTF_8;

  private CharsetDefaults() {
  }
}
