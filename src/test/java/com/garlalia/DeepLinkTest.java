/*
 * Checks how MainActivity handles links. App-scheme links for the shop host and its subdomains
 * load as https, and special hosts start the review flow or the notification settings. The WebView
 * client sends outside URLs to other apps, and finished pages set the toolbar and spinner and
 * replay a saved intent. Each check reads the URL the WebView last loaded or the activity started
 * next.
 */
package com.garlalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.ReviewHelper;

import com.garlalia.app.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

  private static String loaded(MainActivity activity) {
    return shadowOf(activity.getWebView()).getLastLoadedUrl();
  }

  @Test
  public void appLinksLoadOnlyTheShopAndItsSubdomains() {
    ActivityController<MainActivity> controller = Launch.start(Launch.link("garlalia://shop.example.com/p/1"));
    MainActivity activity = controller.get();
    // The app scheme becomes https, with host and path kept.
    assertEquals("https://shop.example.com/p/1", loaded(activity));

    // The scheme matches regardless of case, and a subdomain of the shop is loaded too.
    controller.newIntent(Launch.link("GARLALIA://m.shop.example.com/x"));
    assertEquals("https://m.shop.example.com/x", loaded(activity));
    // With a uri extra, the extra's link is loaded; the data's host xshop is not a subdomain of
    // the shop.
    controller.newIntent(Launch.link("garlalia://xshop.example.com/").putExtra("uri", "garlalia://shop.example.com/extra"));
    assertEquals("https://shop.example.com/extra", loaded(activity));
    // An https link to another host and a VIEW intent with no data both leave the loaded page
    // unchanged.
    controller.newIntent(Launch.link("https://other.example.org/"));
    controller.newIntent(new Intent(Intent.ACTION_VIEW));
    assertEquals("https://shop.example.com/extra", loaded(activity));

    // A first start with a foreign host falls back to the start page.
    assertEquals("https://shop.example.com", loaded(Launch.start(Launch.link("garlalia://other.example.org/")).get()));
  }

  @Test
  public void reviewLinkLaunchesTheReviewFlowAndLoadsTheStartPage() {
    // lastLaunchedFor is static, so it is cleared first to prove this start is what set it.
    ReviewHelper.lastLaunchedFor = null;
    MainActivity activity = Launch.start(Launch.link("garlalia://native-app-review")).get();
    assertSame(activity, ReviewHelper.lastLaunchedFor);
    assertEquals("https://shop.example.com", loaded(activity));
  }

  @Test
  public void settingsLinkOpensTheAppNotificationSettings() {
    MainActivity activity = Launch.start(Launch.link("garlalia://open-app-settings")).get();
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
    assertEquals("com.garlalia.app", started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
  }

  /**
   * SpinnerWebViewClient reads only getUrl; the other answers just complete the interface.
   */
  private static boolean override(WebViewClient client, WebView view, String url) {
    return client.shouldOverrideUrlLoading(view, new WebResourceRequest() {
      public Uri getUrl() { return Uri.parse(url); }
      public boolean isForMainFrame() { return true; }
      public boolean isRedirect() { return false; }
      public boolean hasGesture() { return true; }
      public String getMethod() { return "GET"; }
      public Map<String, String> getRequestHeaders() { return Map.of(); }
    });
  }

  @Test
  public void externalLinksGoToOtherAppsAndShopPagesLoad() {
    MainActivity activity = Launch.start();
    WebView webView = activity.getWebView();
    WebViewClient client = shadowOf(webView).getWebViewClient();
    for (String url : new String[] {"https://facebook.com/shop", "https://twitter.com/shop",
        "https://pay.google.com/x", "tel:123", "mailto:a@example.com", "whatsapp://send?text=hi"}) {
      // true means the WebView did not load the URL, and an ACTION_VIEW intent with that URL was
      // started instead.
      assertTrue(url, override(client, webView, url));
      Intent started = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, started.getAction());
      assertEquals(url, started.getDataString());
    }
    assertFalse(override(client, webView, "https://shop.example.com/cart"));
    // Only the listed host itself is sent out: a mobile subdomain of it loads in the WebView like
    // a shop page.
    assertFalse(override(client, webView, "https://m.facebook.com/shop"));
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void finishedPagesSetTheToolbarHideTheSpinnerAndReplayASavedIntent() {
    MainActivity activity = Launch.start();
    WebView webView = activity.getWebView();
    WebViewClient client = shadowOf(webView).getWebViewClient();
    View toolbar = activity.findViewById(R.id.topToolbar);
    View spinner = activity.findViewById(R.id.progressBar);

    client.onPageStarted(webView, "https://m.shop.example.com/", null);
    assertEquals(View.VISIBLE, spinner.getVisibility());
    // A finished page on the mobile subdomain hides the spinner and shows the toolbar.
    client.onPageFinished(webView, "https://m.shop.example.com/");
    assertEquals(View.GONE, spinner.getVisibility());
    assertEquals(View.VISIBLE, toolbar.getVisibility());

    activity.savedIntent = Launch.link("garlalia://shop.example.com/saved");
    // On the shop host itself the toolbar is hidden, and the saved intent is loaded as a link and
    // then cleared.
    client.onPageFinished(webView, "https://shop.example.com/");
    assertEquals(View.GONE, toolbar.getVisibility());
    assertEquals("https://shop.example.com/saved", loaded(activity));
    assertNull(activity.savedIntent);
  }
}
