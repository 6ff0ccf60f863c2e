/* Stand-in for Google Pay's wallet API (a billing service): present, so the bridge asks the client. */
package wallet;

public final class WalletApi {
}
