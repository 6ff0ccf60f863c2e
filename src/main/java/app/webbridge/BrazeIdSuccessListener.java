/*
 * Holds a MainActivity reference and defines no behaviour of its own.
 */
package app.webbridge;

import com.garlalia.MainActivity;

public final class BrazeIdSuccessListener {

  public final MainActivity activity;


  public BrazeIdSuccessListener(MainActivity activity) {

    this.activity = activity;
  }
}
