/* Stand-in for Braintree (a billing service): the authorization holder, a cached client token (a) and its provider (b). */
package com.braintreepayments.api;

public final class d0_2 {

  public String a;
  public ClientTokenProvider b;

  public d0_2(ClientTokenProvider provider) {
    this.b = provider;
  }
}
