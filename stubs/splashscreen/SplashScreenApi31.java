/*
 * Stand-in for the AndroidX splash-screen library (an AAR that Maven cannot use), Android 12 and
 * later: installing it shows no splash and only notes the activity it was installed for.
 */
package splashscreen;

import android.app.Activity;

public final class SplashScreenApi31 {

  public static Activity installedFor;

  private final Activity activity;

  public SplashScreenApi31(Activity activity) {
    this.activity = activity;
  }

  public void installSplashScreen() {
    installedFor = activity;
  }
}
