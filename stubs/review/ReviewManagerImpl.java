/* Stand-in for Play's in-app review service (an app-store service): its connection, built from a context. */
package review;

import android.content.Context;

public final class ReviewManagerImpl {

  public final Context context;

  public ReviewManagerImpl(Context context) {
    this.context = context;
  }
}
