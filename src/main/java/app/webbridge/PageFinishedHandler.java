/*
 * Called with the web view and URI once a page finishes loading. It first replays and clears any
 * intent the activity saved, then sets the top toolbar's visibility by comparing the page host
 * with the host of the activity's initial URL.
 */
package app.webbridge;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.garlalia.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageFinishedHandler extends Lambda<Object> implements Function2<Object, Object, Object> {

  public final MainActivity activity;

  public PageFinishedHandler(MainActivity activity) {
    super(2);
    this.activity = activity;
  }

  @Override
  public final Object invoke(Object webView, Object uriArg) {
    WebView view = (WebView) webView;
    Uri uri = (Uri) uriArg;
    // The web view is only null-checked and is not used otherwise.
    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
    Intrinsics.checkNotNullParameter(uri, "uri");
    MainActivity activity = this.activity;
    Intent savedIntent = this.activity.savedIntent;
    if (savedIntent != null) {
      this.activity.handleIntent(savedIntent);
    }
    // Cleared after handling, so a later page finish does not replay the same intent.
    activity.savedIntent = null;

    View topToolbar = activity.topToolbar;
    if (topToolbar == null) {
      // A missing toolbar or initial URL throws here, after the saved intent has already been
      // handled.
      Intrinsics.throwUninitializedPropertyAccessException("topToolbar");
      throw null;
    } else {

      String host = uri.getHost();
      Uri initUri = activity.garlaliaInitUrl;
      if (initUri == null) {
        Intrinsics.throwUninitializedPropertyAccessException("garlaliaInitUrl");
        throw null;
      } else {

        String initHost = initUri.getHost();
        // the toolbar is shown only away from the initial host
        int visibility;
        // Exact host comparison: any other host, including a subdomain of the initial one, shows
        // the toolbar.
        if (!Intrinsics.areEqual(host, initHost)) {
          // A URI with no host, such as about:blank, has a null host that differs from the initial
          // one, so the toolbar shows.
          visibility = View.VISIBLE;
        } else {
          visibility = View.GONE;
        }
        topToolbar.setVisibility(visibility);
        return Unit.INSTANCE;
      }
    }
  }

}
