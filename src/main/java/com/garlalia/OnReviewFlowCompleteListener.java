package com.garlalia;

import androidx.appcompat.widget.ReviewHelper;

import review.ReviewInfo;
import review.ReviewTask;

/**
 * Kind 7: when the review request succeeds, launches the review flow for the activity with its
 * review info; a failed request does nothing.
 */
public final class OnReviewFlowCompleteListener implements ReviewTask.OnCompleteListener<ReviewInfo> {

  public final ReviewHelper reviewManager;
  public final int kind;
  public final MainActivity activity;

  public OnReviewFlowCompleteListener(ReviewHelper reviewManager, int kind, MainActivity activity) {
    this.reviewManager = reviewManager;
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onComplete(ReviewTask<ReviewInfo> task) {
    if (task.isSuccessful()) {
      this.reviewManager.launchReviewFlow(this.activity, task.getResult());
    }
  }
}
