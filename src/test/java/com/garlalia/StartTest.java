/*
 * Checks what MainActivity sets up on start: the splash screen, Braze's lifecycle listener and
 * deeplink handler, and the bound WebView with its user agent, JavaScript, DOM storage, two
 * JavaScript interfaces, spinner client and start page. It also checks the daily cache clearing
 * and how back is handled. A WebView shadow records the remote debugging flag the app sets.
 */
package com.garlalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

import app.webbridge.DeeplinkHandlerImpl;
import com.garlalia.app.R;
import app.webbridge.GooglePayWebInterface;
import app.webbridge.NotificationsApi;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.ui.BrazeDeeplinkHandler;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import splashscreen.SplashScreenApi31;
import web.SpinnerWebViewClient;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.ShadowDebuggingWebView.class)
public class StartTest {

  /** Notes what the app sets WebView's remote debugging to. */
  @Implements(WebView.class)
  public static class ShadowDebuggingWebView extends ShadowWebView {
    /**
     * Null until the app calls setWebContentsDebuggingEnabled; assertFalse unboxes it, so a start
     * that never calls it makes the test throw.
     */
    static Boolean debugging;

    @Implementation
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
      debugging = enabled;
    }
  }

  @Test
  public void startBindsTheLayoutAndLoadsTheStartPage() throws Exception {
    MainActivity activity = Launch.start();
    WebView webView = activity.getWebView();
    ShadowWebView shadow = shadowOf(webView);

    assertSame(activity, SplashScreenApi31.installedFor);
    // Activity keeps its lifecycle callbacks in a private list, read here by reflection to find
    // Braze's listener.
    Field callbacks = Activity.class.getDeclaredField("mActivityLifecycleCallbacks");
    callbacks.setAccessible(true);
    assertTrue(((List<?>) callbacks.get(activity)).stream()
        .anyMatch(c -> c instanceof BrazeActivityLifecycleCallbackListener));
    assertTrue(BrazeDeeplinkHandler.getInstance() instanceof DeeplinkHandlerImpl);

    assertSame(activity.findViewById(R.id.webView), webView);
    // The expected user agent is a mobile Chrome one with any Android version, ending in the app's
    // own token.
    assertTrue(webView.getSettings().getUserAgentString()
        .matches("Mozilla/5\\.0 \\(Linux; Android \\d+\\).* Chrome/[\\d.]+ Mobile Safari/[\\d.]+ GarlaliaApp/1\\.0"));
    assertTrue(webView.getSettings().getJavaScriptEnabled());
    assertTrue(webView.getSettings().getDomStorageEnabled());
    assertTrue(shadow.getJavascriptInterface("JomaShopNativeGooglePayApiV1") instanceof GooglePayWebInterface);
    assertTrue(shadow.getJavascriptInterface("GarlaliaNativeNotificationsApi") instanceof NotificationsApi);
    assertTrue(shadow.getWebViewClient() instanceof SpinnerWebViewClient);
    assertEquals("https://shop.example.com", shadow.getLastLoadedUrl());
    // the manifest does not make the app debuggable
    assertFalse(ShadowDebuggingWebView.debugging);
  }

  @Test
  public void cacheIsClearedOnFirstStartAndAfter24Hours() {
    // The first start has no stored clearing time, so it clears; the second, moments later, falls
    // within 24 hours and does not.
    assertTrue(shadowOf(Launch.start().getWebView()).wasClearCacheCalled());
    assertFalse(shadowOf(Launch.start().getWebView()).wasClearCacheCalled());

    Application app = org.robolectric.RuntimeEnvironment.getApplication();
    // Backdating the stored time by 25 hours (90,000,000 ms) puts it past the 24-hour limit, so
    // the next start clears again.
    app.getSharedPreferences("garlalia_preferences", Context.MODE_PRIVATE).edit()
        .putLong("last_cache_clear_time", System.currentTimeMillis() - 25L * 3600 * 1000).apply();
    assertTrue(shadowOf(Launch.start().getWebView()).wasClearCacheCalled());
  }

  @Test
  public void backButtonAndBackKeyGoBackInTheWebViewElseBackLeavesTheApp() {
    MainActivity activity = Launch.start();
    ShadowWebView shadow = shadowOf(activity.getWebView());

    // With no history canGoBack is false, so the toolbar button does not call goBack.
    activity.findViewById(R.id.backButton).performClick();
    assertEquals(0, shadow.getGoBackInvocations());

    shadow.setCanGoBack(true);
    activity.findViewById(R.id.backButton).performClick();
    // The back key returns true once the WebView went back; other keys such as volume up return
    // false.
    assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertEquals(2, shadow.getGoBackInvocations());
    assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

    shadow.setCanGoBack(false);
    // With no history, a down-up pair of the back key finishes the activity instead of calling
    // goBack.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertEquals(2, shadow.getGoBackInvocations());
    assertTrue(activity.isFinishing());
  }
}
