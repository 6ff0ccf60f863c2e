package text;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import ranges.IntSpan;

/** The app's name for Kotlin's string extensions. */
public final class StringExt {

  private StringExt() {
  }

  public static boolean isBlank(CharSequence text) {
    return StringsKt.isBlank(text);
  }

  public static String substring(CharSequence text, IntSpan span) {
    return StringsKt.substring(text, new IntRange(span.first, span.last));
  }
}
