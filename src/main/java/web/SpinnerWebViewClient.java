package web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Shows the spinner while a page loads. The page-started handler is asked about each URL the
 * WebView is about to load and keeps it from loading by answering true; each finished page goes
 * to the page-finished handler with its Uri.
 */
public final class SpinnerWebViewClient extends WebViewClient {

  private final ProgressBar spinner;
  private final Function1<Object, Object> pageStarted;
  private final Function2<Object, Object, Object> pageFinished;

  public SpinnerWebViewClient(ProgressBar spinner, Function1<Object, Object> pageStarted,
      Function2<Object, Object, Object> pageFinished) {
    this.spinner = spinner;
    this.pageStarted = pageStarted;
    this.pageFinished = pageFinished;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    return Boolean.TRUE.equals(pageStarted.invoke(request.getUrl()));
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    spinner.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    spinner.setVisibility(View.GONE);
    pageFinished.invoke(view, Uri.parse(url));
  }
}
