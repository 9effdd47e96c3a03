package app.mirror;

/** Holds the UiTaskRunnable whose activity the rewarded-ad steps of MultiTaskRunnable use. */
public final class WrapperHolder {
  public final UiTaskRunnable task;

  public WrapperHolder(UiTaskRunnable task) {
    this.task = task;
  }
}
