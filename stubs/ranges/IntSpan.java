package ranges;

/** The app's name for Kotlin's IntRange: first to last, both included. */
public final class IntSpan {

  public final int first;
  public final int last;

  public IntSpan(int first, int last) {
    this.first = first;
    this.last = last;
  }
}
