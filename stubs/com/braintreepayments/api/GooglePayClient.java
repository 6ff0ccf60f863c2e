/*
 * Stand-in for Braintree's Google Pay client (a billing service). As a client (client: the
 * Braintree client, listener) it never completes a payment: requestPayment reports a
 * PaymentFlowException to the listener, and it answers "not ready" unless a test's own call sets
 * readyToPay. Built from a client, a readiness callback and an activity, it hands an answer on.
 */
package com.braintreepayments.api;

import android.app.Activity;

public final class GooglePayClient {

  static boolean readyToPay;

  public final Object client;
  public BraintreeListener listener;
  private final GooglePayIsReadyToPayCallback callback;

  public GooglePayClient(Activity activity, BraintreeClient braintreeClient) {
    this.client = braintreeClient;
    this.callback = null;
  }

  public GooglePayClient(GooglePayClient client, GooglePayIsReadyToPayCallback callback,
      Activity activity) {
    this.client = client;
    this.callback = callback;
  }

  /** For tests only. */
  public static void setReadyToPayForTesting(boolean ready) {
    readyToPay = ready;
  }

  /** The readiness answer, handed to the callback. */
  public void onReadyToPayResult(boolean isReadyToPay, Exception error) {
    callback.onSuccess(isReadyToPay, error);
  }

  /** No payment is ever made here. */
  public void requestPayment(Activity activity, GooglePayRequest request) {
    if (listener != null) {
      listener.onBraintreeError(new PaymentFlowException("Google Pay is not available"));
    }
  }
}
