/* Stand-in for Braintree (a billing service): where Google Pay reports its failures. */
package com.braintreepayments.api;

public interface BraintreeListener {
  void onBraintreeError(Exception error);
}
