package callbacks;

import com.braintreepayments.api.GooglePayIsReadyToPayCallback;
import com.garlalia.MainActivity;

/**
 * Kind 16: answers the page's Google Pay init() for the activity, resolving it with the ready flag
 * or rejecting "init" with the error.
 */
public final class DispatchCallback implements GooglePayIsReadyToPayCallback {

  public final int kind;
  public final MainActivity activity;

  public DispatchCallback(int kind, MainActivity activity) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onSuccess(boolean isReadyToPay, Exception error) {
    if (error == null) {
      this.activity.googlePayWebInterface.resolveInit(isReadyToPay);
    } else {
      this.activity.googlePayWebInterface.rejectPromise("init", error);
    }
  }
}
