/* Stand-in for Braintree (a billing service): the app's source of client tokens; null when it has none. */
package com.braintreepayments.api;

public interface ClientTokenProvider {
  String getClientToken();
}
