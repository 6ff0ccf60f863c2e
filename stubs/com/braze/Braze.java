/*
 * Stand-in for the Braze SDK (a marketing service these machines cannot reach): one instance per
 * app, a device ID made once and kept in the app's SharedPreferences, and the user and custom
 * events the app hands it, kept so that they can be read back. Nothing is sent anywhere.
 */
package com.braze;

import android.content.Context;
import android.content.SharedPreferences;

import com.braze.models.outgoing.BrazeProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class Braze {

  public static final Companion Companion = new Companion();

  private static Braze instance;

  private final String deviceId;
  private String currentUserId;
  private final List<String> eventNames = new ArrayList<>();
  private final List<BrazeProperties> eventProperties = new ArrayList<>();

  private Braze(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences("com.braze.storage", Context.MODE_PRIVATE);
    String stored = preferences.getString("device_id", null);
    if (stored == null) {
      stored = UUID.randomUUID().toString();
      preferences.edit().putString("device_id", stored).apply();
    }
    this.deviceId = stored;
  }

  public static synchronized Braze getInstance(Context context) {
    if (instance == null) {
      instance = new Braze(context.getApplicationContext());
    }
    return instance;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public synchronized void changeUser(String userId) {
    this.currentUserId = userId;
  }

  public synchronized String getCurrentUserId() {
    return currentUserId;
  }

  public synchronized void logCustomEvent(String eventName, BrazeProperties properties) {
    eventNames.add(eventName);
    eventProperties.add(properties);
  }

  public synchronized List<String> getLoggedEventNames() {
    return new ArrayList<>(eventNames);
  }

  public synchronized List<BrazeProperties> getLoggedEventProperties() {
    return new ArrayList<>(eventProperties);
  }

  /** The Kotlin companion's form of getInstance. */
  public static final class Companion {
    public Braze getInstance(Context context) {
      return Braze.getInstance(context);
    }
  }
}
