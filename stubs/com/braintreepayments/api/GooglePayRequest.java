/* Stand-in for Braintree (a billing service): a Google Pay payment request, its transaction and two flags. */
package com.braintreepayments.api;

import payinfo.TransactionDetails;

public final class GooglePayRequest {

  public TransactionDetails transactionInfo;
  public boolean b;
  public boolean d;
}
