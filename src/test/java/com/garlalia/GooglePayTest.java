/*
 * Checks the Google Pay bridge the page reaches through its JavaScript interface. init stores the
 * client token on the activity and on the Braintree client and resolves with readiness, a blank
 * token rejects, and prompt rejects when Google Pay is unavailable. Each answer is read back as
 * the last script the WebView evaluated.
 */
package com.garlalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.webbridge.GooglePayWebInterface;

import com.braintreepayments.api.GooglePayClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

  private MainActivity activity;
  private ShadowWebView webView;
  private GooglePayWebInterface pay;

  @Before
  public void start() {
    activity = Launch.start();
    webView = shadowOf(activity.getWebView());
    pay = (GooglePayWebInterface) webView.getJavascriptInterface("JomaShopNativeGooglePayApiV1");
    // The listener path decides which object the answer scripts call: "app.pay" becomes
    // window["app"]["pay"].
    pay.setGlobalCallbackListener("app.pay");
  }

  @After
  public void notReady() {
    // Readiness is static in GooglePayClient, so it is reset after each test to let later tests
    // start not ready.
    GooglePayClient.setReadyToPayForTesting(false);
  }

  @Test
  public void initStoresTheTokenAndResolvesWithReadiness() {
    pay.init("token-1");
    assertEquals("token-1", activity.clientToken);
    assertEquals("token-1", activity.braintreeClient.tokenHolder.clientToken);
    assertEquals("window[\"app\"][\"pay\"]._initResolve(false)", webView.getLastEvaluatedJavascript());

    GooglePayClient.setReadyToPayForTesting(true);
    pay.init("token-2");
    assertEquals("token-2", activity.braintreeClient.tokenHolder.clientToken);
    assertEquals("window[\"app\"][\"pay\"]._initResolve(true)", webView.getLastEvaluatedJavascript());
  }

  @Test
  public void initWithoutATokenRejects() {
    pay.init(" ");
    String script = webView.getLastEvaluatedJavascript();
    assertTrue(script, script.startsWith("window[\"app\"][\"pay\"]._initReject({message: \"No client token was provided\", type:\"class com.braintreepayments.api.BraintreeException"));
  }

  @Test
  public void promptRejectsWithTheFailure() {
    // A trailing dot yields an empty last segment, which shows up as [""] in the expected script.
    pay.setGlobalCallbackListener("a.b.");
    pay.prompt("12.34", "USD");
    String script = webView.getLastEvaluatedJavascript();
    assertTrue(script, script.startsWith("window[\"a\"][\"b\"][\"\"]._promptReject({message: \"Google Pay is not available\", type:\"class com.braintreepayments.api.PaymentFlowException"));
  }
}
