package app.webbridge;

import android.webkit.ValueCallback;

/**
 * Implements ValueCallback<String> and keeps no state.
 */
public final class EvaluateJavascriptCallback implements ValueCallback<String> {
  public EvaluateJavascriptCallback() {
  }

  // The script's result is not used.
  @Override
  public final void onReceiveValue(String value) {
  }
}
