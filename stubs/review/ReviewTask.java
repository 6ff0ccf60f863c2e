/* Stand-in for Play's in-app review service (an app-store service): a task that is already complete. */
package review;

public final class ReviewTask<T> {

  /** Called with the task once it is complete. */
  public interface OnCompleteListener<T> {
    void onComplete(ReviewTask<T> task);
  }

  private final boolean successful;
  private final T result;

  public ReviewTask(boolean successful, T result) {
    this.successful = successful;
    this.result = result;
  }

  public ReviewTask<T> addOnCompleteListener(OnCompleteListener<T> listener) {
    listener.onComplete(this);
    return this;
  }

  public boolean isSuccessful() {
    return successful;
  }

  public T getResult() {
    return result;
  }
}
