/*
 * Stand-in for Braintree's Google Pay client (a billing service): it answers "not ready" unless a
 * test's own call sets readyToPay.
 */
package com.braintreepayments.api;

import android.app.Activity;

public final class GooglePayClient extends e0_2 {

  static boolean readyToPay;

  public GooglePayClient(Activity activity, BraintreeClient braintreeClient) {
    super(activity, braintreeClient);
  }

  /** For tests only. */
  public static void setReadyToPayForTesting(boolean ready) {
    readyToPay = ready;
  }
}
