/*
 * Both of Braze's URI-action factory hooks are overridden. Each replaces the link with its
 * lowercased form and passes the extras, web-view flag and channel on to the base handler
 * unchanged.
 */
package app.webbridge;

import android.net.Uri;
import android.os.Bundle;

import com.braze.enums.Channel;
import com.braze.ui.BrazeDeeplinkHandler;
import com.braze.ui.actions.UriAction;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lowercases deeplink URIs and URL strings before Braze builds its actions from them.
 */
public final class DeeplinkHandlerImpl extends BrazeDeeplinkHandler {

  @Override
  public final UriAction createUriActionFromUri(Uri uri, Bundle extras, boolean openInWebView,
      Channel channel) {
    Intrinsics.checkNotNullParameter(uri, "uri");
    Intrinsics.checkNotNullParameter(channel, "channel");
    String uriString = uri.toString();
    Intrinsics.checkNotNullExpressionValue(uriString, "uri.toString()");
    String lowercased = uriString.toLowerCase(Locale.ROOT);
    Intrinsics.checkNotNullExpressionValue(lowercased, "this as java.lang.String).toLowerCase(Locale.ROOT)");
    // The lowered text is parsed again so the base class receives a Uri rather than the string.
    Uri lowercasedUri = Uri.parse(lowercased);
    Intrinsics.checkNotNullExpressionValue(lowercasedUri, "lowercasedUri");
    return super.createUriActionFromUri(lowercasedUri, extras, openInWebView, channel);
  }

  @Override
  public final UriAction createUriActionFromUrlString(String url, Bundle extras,
      boolean openInWebView, Channel channel) {
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(channel, "channel");
    // Same lowering as for Uri input, applied directly to the raw URL string.
    String lowercasedUrl = url.toLowerCase(Locale.ROOT);
    Intrinsics.checkNotNullExpressionValue(lowercasedUrl, "this as java.lang.String).toLowerCase(Locale.ROOT)");
    return super.createUriActionFromUrlString(lowercasedUrl, extras, openInWebView, channel);
  }
}
