package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences and the key under which the time of the last cache clearing is kept.
 */
public final class PreferencesHelper {

  public final SharedPreferences sharedPreferences;
  public final String cacheTimeKey = "last_cache_clear_time";

  public PreferencesHelper(Context context) {
    this.sharedPreferences = context.getSharedPreferences("garlalia_preferences", Context.MODE_PRIVATE);
  }
}
