package app.webbridge;

import com.braintreepayments.api.ClientTokenProvider;
import com.garlalia.MainActivity;

/**
 * Gives Braintree the client token that the page's init() stored in activity.clientToken; a blank
 * one is no token.
 */
public final class BraintreeTokenProvider implements ClientTokenProvider {

  public final MainActivity activity;

  public BraintreeTokenProvider(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public String getClientToken() {
    String token = this.activity.clientToken;
    return token == null || token.trim().isEmpty() ? null : token;
  }
}
