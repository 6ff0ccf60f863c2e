/* Stand-in for Braintree (a billing service): the authorization holder, a cached client token and its provider. */
package com.braintreepayments.api;

public final class ClientTokenHolder {

  public String clientToken;
  public ClientTokenProvider provider;

  public ClientTokenHolder(ClientTokenProvider provider) {
    this.provider = provider;
  }
}
