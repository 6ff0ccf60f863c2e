/*
 * Stand-in for Braintree (a billing service): the configuration callback of the isReadyToPay steps
 * (kind 1), handing readiness, or the configuration's error, to the readiness callback.
 */
package com.braintreepayments.api;

public final class h_2 {

  public final j_2 client;
  public final int kind;
  public final e0_2 next;

  public h_2(j_2 client, int kind, e0_2 next) {
    this.client = client;
    this.kind = kind;
    this.next = next;
  }

  public void a(String clientToken, Exception error) {
    if (error != null) {
      next.a(false, error);
    } else {
      next.a(GooglePayClient.readyToPay, null);
    }
  }
}
