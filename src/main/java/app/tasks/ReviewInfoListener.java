package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import app.mirror.UiTaskRunnable;

/** Mode 14: keeps the review info of a successful in-app review request for a later launch. */
public final class ReviewInfoListener implements OnCompleteListener<ReviewInfo> {
  public final UiTaskRunnable task;
  public final int mode;

  public ReviewInfoListener(UiTaskRunnable task, int mode) {
    this.task = task;
    this.mode = mode;
  }

  @Override
  public final void onComplete(Task<ReviewInfo> result) {
    if (result.isSuccessful()) {
      task.activity.reviewInfo = result.getResult();
    }
  }
}
