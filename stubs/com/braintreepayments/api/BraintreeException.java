/* Stand-in for Braintree (a billing service): its error type. */
package com.braintreepayments.api;

public class BraintreeException extends Exception {

  public BraintreeException(String message) {
    super(message);
  }
}
