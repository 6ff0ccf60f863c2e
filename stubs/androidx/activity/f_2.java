package androidx.activity;

/** The app's short-named string helpers (Kotlin string templates). */
public final class f_2 {

  private f_2() {
  }

  public static String e(String prefix, int value) {
    return prefix + value;
  }

  public static String j(StringBuilder builder, String first, String second) {
    builder.append(first);
    builder.append(second);
    return builder.toString();
  }
}
