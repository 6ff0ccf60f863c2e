/*
 * Stand-in for Braintree (a billing service): the client, built from a context and a token
 * provider. Its configuration needs a client token, the cached one or, when none is cached, one
 * asked of the provider; without one it fails.
 */
package com.braintreepayments.api;

import android.content.Context;

public final class BraintreeClient {

  public final ClientTokenHolder tokenHolder;

  public BraintreeClient(Context context, ClientTokenProvider provider) {
    this.tokenHolder = new ClientTokenHolder(provider);
  }

  /** Asks for the configuration; the callback gets the client token it rests on, or an error. */
  public void getConfiguration(ConfigurationCallback callback) {
    if (tokenHolder.clientToken == null && tokenHolder.provider != null) {
      tokenHolder.clientToken = tokenHolder.provider.getClientToken();
    }
    if (tokenHolder.clientToken == null) {
      callback.onResult(null, new BraintreeException("No client token was provided"));
    } else {
      callback.onResult(tokenHolder.clientToken, null);
    }
  }
}
