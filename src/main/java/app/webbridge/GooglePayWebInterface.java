/*
 * Exposes Google Pay through Braintree to JavaScript in the activity's web view. The page
 * registers a dotted global name, calls init with a client token to learn whether payment is
 * possible, then calls prompt to request a payment. Results go back by evaluating script that
 * calls _initResolve, _initReject or _promptReject on the object reached through that name.
 * Clients, token and web view all live on MainActivity, and this class holds only the callback
 * name.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

import callbacks.DispatchCallback;

import com.google.gson.Gson;

import com.braintreepayments.api.BraintreeClient;
import com.braintreepayments.api.ClientTokenHolder;
import com.braintreepayments.api.ConfigurationCallback;
import com.braintreepayments.api.GooglePayClient;
import com.braintreepayments.api.GooglePayRequest;
import com.garlalia.MainActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import payinfo.TransactionDetails;

import wallet.WalletApi;

public final class GooglePayWebInterface {

  public final MainActivity activity;
  /**
   * Until the page sets a name, the empty string yields the target window[""].
   */
  public String globalCallbackName;

  public GooglePayWebInterface(MainActivity mainContext) {
    Intrinsics.checkNotNullParameter(mainContext, "mainContext");
    this.activity = mainContext;
    this.globalCallbackName = "";
  }

  /**
   * Builds "<target>._<action>Reject({...})". For action "init", name "app.pay" and the message
   * bad "token", it runs window["app"]["pay"]._initReject({message: "bad \"token\"", type:"..."}).
   * The message is JSON-encoded and null becomes "". The type is the KClass string form, placed
   * inside quotes as it is. The script's result is ignored.
   */
  public final void rejectPromise(String action, Exception exception) {
    Gson gson = new Gson();
    String message = exception.getMessage();
    if (message == null) {
      message = "";
    }
    String stringifiedMessage = gson.toJson(message);
    KClass<?> errorType = Reflection.getOrCreateKotlinClass(exception.getClass());
    this.activity.getWebView().evaluateJavascript(
        this.callbackTarget(gson) + "._" + action + "Reject({message: " + stringifiedMessage
            + ", type:\"" + errorType + "\" })", null);
  }

  /** With name "app.pay" this runs window["app"]["pay"]._initResolve(true) or (false). */
  public final void resolveInit(boolean isReadyToPay) {
    this.activity.getWebView().evaluateJavascript(
        this.callbackTarget(new Gson()) + "._initResolve(" + isReadyToPay + ")", null);
  }

  private String callbackTarget(Gson gson) {
    StringBuilder target = new StringBuilder("window");
    // A limit of -1 keeps empty segments, so "a..b" becomes window["a"][""]["b"]. Each segment is
    // JSON-quoted, so any character is used as a literal property key.
    for (String part : this.globalCallbackName.split("\\.", -1)) {
      target.append('[').append(gson.toJson(part)).append(']');
    }
    return target.toString();
  }

  public final void rejectPrompt(Exception exception) {
    Intrinsics.checkNotNullParameter(exception, "error");
    this.rejectPromise("prompt", exception);
  }

  /**
   * Stores the token in activity.clientToken and starts the readiness check. Any Exception is
   * reported to the page as an "init" rejection through the activity's interface instance.
   */
  @JavascriptInterface
  public final void init(String clientToken) {
    Intrinsics.checkNotNullParameter(clientToken, "clientToken");
    MainActivity activity = this.activity;
    // Stored before any check, so the token is kept even if init later rejects.
    activity.clientToken = clientToken;
    try {
      BraintreeClient braintreeClient = activity.braintreeClient;
      if (braintreeClient == null) {
        Intrinsics.throwUninitializedPropertyAccessException("braintreeClient");
        throw null;
      }
      ClientTokenHolder tokenHolder = braintreeClient.tokenHolder;
      if (tokenHolder.provider != null) {
        tokenHolder.clientToken = null;
      }

      GooglePayClient googlePayClient = activity.googlePayClient;
      if (googlePayClient == null) {
        Intrinsics.throwUninitializedPropertyAccessException("googlePayClient");
        throw null;
      }

      DispatchCallback mainActivityListener = new DispatchCallback(16, activity);
      // Google Pay is reported as not ready when the wallet classes are missing
      try {
        // On this path init also returns without requesting the Braintree configuration.
        Class.forName(WalletApi.class.getName());
      } catch (ClassNotFoundException e) {
        mainActivityListener.onSuccess(false, null);
        return;
      } catch (NoClassDefFoundError e) {
        mainActivityListener.onSuccess(false, null);
        return;
      }

      BraintreeClient innerClient = (BraintreeClient) googlePayClient.client;
      GooglePayClient finalGooglePayClient = new GooglePayClient(googlePayClient, mainActivityListener, activity);
      // Configuration is fetched asynchronously. The callback wraps a new GooglePayClient built
      // from the existing one, the listener and the activity.
      innerClient.getConfiguration(new ConfigurationCallback(innerClient, 1, finalGooglePayClient));
    } catch (Exception exception) {
      GooglePayWebInterface googlePayWebInterface = activity.googlePayWebInterface;
      if (googlePayWebInterface != null) {
        googlePayWebInterface.rejectPromise("init", exception);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("googlePayWebInterface");
        throw null;
      }
    }
  }

  @JavascriptInterface
  public final void prompt(String totalPrice, String currency) {
    final MainActivity activity = this.activity;
    // These checks sit before the try, so a null argument throws out of the call instead of being
    // reported to the page.
    Intrinsics.checkNotNullParameter(totalPrice, "totalPrice");
    Intrinsics.checkNotNullParameter(currency, "currency");
    try {
      GooglePayRequest request = new GooglePayRequest();
      TransactionDetails transactionInfo = new TransactionDetails();
      transactionInfo.totalPrice = totalPrice;
      // With status 3, the first validation chain passes, and the later check requires totalPrice
      // to be non-null.
      int totalPriceStatus = 3;
      transactionInfo.totalPriceStatus = totalPriceStatus;
      transactionInfo.currencyCode = currency;
      Objects.requireNonNull(currency, "currencyCode must be set!");
      int status = transactionInfo.totalPriceStatus;
      if (status != 1) {
        if (status != 2) {
          if (status != 3) {
            throw new IllegalArgumentException(
                "totalPriceStatus must be set to one of WalletConstants.TotalPriceStatus!");
          }
        } else {
          String estimatedPrice = transactionInfo.totalPrice;
          Objects.requireNonNull(estimatedPrice,
              "An estimated total price must be set if totalPriceStatus is set to WalletConstants.TOTAL_PRICE_STATUS_ESTIMATED!");
        }
      }

      if (transactionInfo.totalPriceStatus == totalPriceStatus) {
        String finalPrice = transactionInfo.totalPrice;
        Objects.requireNonNull(finalPrice,
            "An final total price must be set if totalPriceStatus is set to WalletConstants.TOTAL_PRICE_STATUS_FINAL!");
      }

      request.transactionInfo = transactionInfo;
      request.d = true;
      request.b = true;

      GooglePayClient googlePayClient = activity.googlePayClient;
      if (googlePayClient == null) {
        Intrinsics.throwUninitializedPropertyAccessException("googlePayClient");
        throw null;
      }

      googlePayClient.requestPayment(activity, request);
    } catch (Exception exception) {
      // Any Exception thrown while building or starting the request reaches the page as a prompt
      // rejection.
      this.rejectPromise("prompt", exception);
    }
  }

  @JavascriptInterface
  public final void setGlobalCallbackListener(String globalCallbackName) {
    Intrinsics.checkNotNullParameter(globalCallbackName, "globalCallbackName");
    // Any string is accepted, and every later resolve or reject is routed through it.
    this.globalCallbackName = globalCallbackName;
  }

}
