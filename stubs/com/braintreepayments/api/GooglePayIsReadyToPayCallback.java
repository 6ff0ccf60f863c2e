/* Stand-in for Braintree (a billing service): the answer to "is Google Pay ready?". */
package com.braintreepayments.api;

public interface GooglePayIsReadyToPayCallback {
  void onSuccess(boolean isReadyToPay, Exception error);
}
