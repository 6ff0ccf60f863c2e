/* Stand-in for Google Pay's transaction info (a billing service). */
package payinfo;

public final class TransactionDetails {

  public String totalPrice;
  public int totalPriceStatus;
  public String currencyCode;
}
