/*
 * Stand-in for Braintree (a billing service): the client. Its configuration needs a client token,
 * the cached one or, when none is cached, one asked of the provider; without one it fails.
 */
package com.braintreepayments.api;

public class j_2 {

  public final d0_2 d;

  public j_2(ClientTokenProvider provider) {
    this.d = new d0_2(provider);
  }

  /** Asks for the configuration; the callback gets the client token it rests on, or an error. */
  public void a(h_2 callback) {
    if (d.a == null && d.b != null) {
      d.a = d.b.getClientToken();
    }
    if (d.a == null) {
      callback.a(null, new BraintreeException("No client token was provided"));
    } else {
      callback.a(d.a, null);
    }
  }
}
