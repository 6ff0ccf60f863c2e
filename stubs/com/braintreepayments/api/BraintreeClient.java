/* Stand-in for Braintree (a billing service): the client, built from a context and a token provider. */
package com.braintreepayments.api;

import android.content.Context;

public final class BraintreeClient extends j_2 {

  public BraintreeClient(Context context, ClientTokenProvider provider) {
    super(provider);
  }
}
