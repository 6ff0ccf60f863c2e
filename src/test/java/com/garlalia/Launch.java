/*
 * Builds the two intents MainActivity is started with in tests, the launcher one and a VIEW one
 * carrying a link.
 */
package com.garlalia;

import android.content.Intent;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as Android does: from the launcher, or from a VIEW intent for a link. */
final class Launch {

  private Launch() {
  }

  static Intent launcherIntent() {
    return new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName("com.garlalia.app", MainActivity.class.getName());
  }

  static Intent link(String url) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(url))
        .setClassName("com.garlalia.app", MainActivity.class.getName());
  }

  static ActivityController<MainActivity> start(Intent intent) {
    // setup() runs create, start, post-create, resume and visible, so onCreate's work is done when
    // the controller comes back.
    return Robolectric.buildActivity(MainActivity.class, intent).setup();
  }

  static MainActivity start() {
    return start(launcherIntent()).get();
  }
}
