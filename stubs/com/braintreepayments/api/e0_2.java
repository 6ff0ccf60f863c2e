/*
 * Stand-in for Braintree's Google Pay (a billing service). As a client (a: the Braintree client,
 * listener) it never completes a payment: requestPayment (d) reports a PaymentFlowException to the
 * listener. Built from a client, a readiness callback and an activity, it hands an answer on.
 */
package com.braintreepayments.api;

import android.app.Activity;

public class e0_2 {

  public final Object a;
  public BraintreeListener listener;
  private final GooglePayIsReadyToPayCallback callback;

  public e0_2(Activity activity, j_2 braintreeClient) {
    this.a = braintreeClient;
    this.callback = null;
  }

  public e0_2(e0_2 client, GooglePayIsReadyToPayCallback callback, Activity activity) {
    this.a = client;
    this.callback = callback;
  }

  /** The readiness answer, handed to the callback. */
  public void a(boolean isReadyToPay, Exception error) {
    callback.onSuccess(isReadyToPay, error);
  }

  /** requestPayment: no payment is ever made here. */
  public void d(Activity activity, i0_2 request) {
    if (listener != null) {
      listener.onBraintreeError(new PaymentFlowException("Google Pay is not available"));
    }
  }
}
