/* Stand-in for the Braze SDK's deeplink action: what it was built from. */
package com.braze.ui.actions;

import android.net.Uri;
import android.os.Bundle;

import com.braze.enums.Channel;

public final class UriAction {

  public final Uri uri;
  public final Bundle extras;
  public final boolean openInWebView;
  public final Channel channel;

  public UriAction(Uri uri, Bundle extras, boolean openInWebView, Channel channel) {
    this.uri = uri;
    this.extras = extras;
    this.openInWebView = openInWebView;
    this.channel = channel;
  }
}
