/* Stand-in for Braintree (a billing service): a payment flow that did not end in a payment. */
package com.braintreepayments.api;

public final class PaymentFlowException extends BraintreeException {

  public PaymentFlowException(String message) {
    super(message);
  }
}
