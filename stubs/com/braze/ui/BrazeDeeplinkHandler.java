/*
 * Stand-in for the Braze SDK's deeplink handler: the app may set its own, which builds the
 * UriAction for each link.
 */
package com.braze.ui;

import android.net.Uri;
import android.os.Bundle;

import com.braze.enums.Channel;
import com.braze.ui.actions.UriAction;

public class BrazeDeeplinkHandler {

  private static BrazeDeeplinkHandler instance = new BrazeDeeplinkHandler();

  public static synchronized void setBrazeDeeplinkHandler(BrazeDeeplinkHandler handler) {
    instance = handler;
  }

  public static synchronized BrazeDeeplinkHandler getInstance() {
    return instance;
  }

  public UriAction createUriActionFromUri(Uri uri, Bundle extras, boolean openInWebView,
      Channel channel) {
    return new UriAction(uri, extras, openInWebView, channel);
  }

  public UriAction createUriActionFromUrlString(String url, Bundle extras, boolean openInWebView,
      Channel channel) {
    return new UriAction(Uri.parse(url), extras, openInWebView, channel);
  }
}
