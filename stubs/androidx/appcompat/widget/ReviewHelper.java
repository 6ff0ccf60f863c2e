/*
 * Stand-in for Play's in-app review manager (an app-store service): a request completes with a
 * review info; a launch completes at once, showing nothing, and is kept so it can be read back.
 */
package androidx.appcompat.widget;

import android.app.Activity;

import review.ReviewInfo;
import review.ReviewManagerImpl;
import review.ReviewTask;

public final class ReviewHelper {

  public static Activity lastLaunchedFor;

  public final ReviewManagerImpl manager;

  public ReviewHelper(ReviewManagerImpl manager) {
    this.manager = manager;
  }

  public ReviewTask<ReviewInfo> requestReviewFlow() {
    return new ReviewTask<>(true, new ReviewInfo());
  }

  public ReviewTask<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
    lastLaunchedFor = activity;
    return new ReviewTask<>(true, null);
  }
}
