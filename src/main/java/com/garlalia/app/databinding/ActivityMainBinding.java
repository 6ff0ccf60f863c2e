/*
 * Holds the views of the main layout so callers reach them by field instead of by lookup; getRoot
 * gives the ConstraintLayout the binding was built around.
 */
package com.garlalia.app.databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout activity_main.
 */
public final class ActivityMainBinding {

  /**
   * Reached only through getRoot; the public fields are the named views inside it.
   */
  private final ConstraintLayout rootView;
  public final ImageView backButton;
  public final ConstraintLayout layout;
  public final ProgressBar progressBar;
  public final ConstraintLayout topToolbar;
  public final WebView webView;

  public ActivityMainBinding(ConstraintLayout rootView, ImageView backButton,
      ConstraintLayout layout, ProgressBar progressBar, ConstraintLayout topToolbar,
      WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.layout = layout;
    this.progressBar = progressBar;
    this.topToolbar = topToolbar;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
