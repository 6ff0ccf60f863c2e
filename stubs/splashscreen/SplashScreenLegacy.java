/*
 * Stand-in for the AndroidX splash-screen library (an AAR that Maven cannot use), before Android 12:
 * installing it shows no splash and only notes the activity it was installed for.
 */
package splashscreen;

import android.app.Activity;

public final class SplashScreenLegacy {

  public static Activity installedFor;

  private final Activity activity;

  public SplashScreenLegacy(Activity activity) {
    this.activity = activity;
  }

  public void installSplashScreen() {
    installedFor = activity;
  }
}
