/*
 * Stand-in for Braintree (a billing service): the configuration callback of the isReadyToPay steps
 * (kind 1), handing readiness, or the configuration's error, to the readiness callback.
 */
package com.braintreepayments.api;

public final class ConfigurationCallback {

  public final BraintreeClient client;
  public final int kind;
  public final GooglePayClient next;

  public ConfigurationCallback(BraintreeClient client, int kind, GooglePayClient next) {
    this.client = client;
    this.kind = kind;
    this.next = next;
  }

  public void onResult(String clientToken, Exception error) {
    if (error != null) {
      next.onReadyToPayResult(false, error);
    } else {
      next.onReadyToPayResult(GooglePayClient.readyToPay, null);
    }
  }
}
