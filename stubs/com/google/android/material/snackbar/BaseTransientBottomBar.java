// Stand-in for the Material bottom bar: a message bar with an optional action, added at the bottom
// of the frame that holds the given view and removed after k milliseconds or on its action.
package com.google.android.material.snackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseTransientBottomBar {

  public static final int DISMISS_EVENT_ACTION = 1;

  public static final int DISMISS_EVENT_TIMEOUT = 2;

  /** The bar's view. */
  public final SnackbarBaseLayout i;

  /** How long the bar shows, in milliseconds; 0 or less keeps it until its action is used. */
  public int k = 2750;

  private final ViewGroup parent;

  private final List<Snackbar.Callback> callbacks = new ArrayList<>();

  private final Handler handler = new Handler(Looper.getMainLooper());

  private final Runnable timeout = () -> dismiss(DISMISS_EVENT_TIMEOUT);

  private boolean queued;

  private boolean shown;

  protected BaseTransientBottomBar(ViewGroup parent, SnackbarBaseLayout view) {
    this.parent = parent;
    this.i = view;
  }

  /** Adds a callback told when the bar shows and when it goes. */
  public void k(Snackbar.Callback callback) {
    callbacks.add(callback);
  }

  /** Shows the bar (once; the view is added on the main looper). */
  public void j() {
    if (queued) {
      return;
    }
    queued = true;
    handler.post(this::showView);
  }

  private void showView() {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    parent.addView(i, params);
    shown = true;
    for (Snackbar.Callback callback : new ArrayList<>(callbacks)) {
      callback.b(this);
    }
    if (k > 0) {
      handler.postDelayed(timeout, k);
    }
  }

  protected void dismiss(int event) {
    if (!shown) {
      return;
    }
    shown = false;
    handler.removeCallbacks(timeout);
    parent.removeView(i);
    for (Snackbar.Callback callback : new ArrayList<>(callbacks)) {
      callback.a(this, event);
    }
  }

  /** Frame that holds the given view: the window's content frame, else the nearest FrameLayout. */
  protected static ViewGroup findParent(View view) {
    ViewGroup fallback = null;
    View current = view;
    while (current != null) {
      if (current instanceof FrameLayout) {
        if (current.getId() == android.R.id.content) {
          return (ViewGroup) current;
        }
        if (fallback == null) {
          fallback = (ViewGroup) current;
        }
      }
      current = current.getParent() instanceof View ? (View) current.getParent() : null;
    }
    if (fallback == null) {
      throw new IllegalArgumentException("No suitable parent found from the given view.");
    }
    return fallback;
  }

  public static class SnackbarBaseLayout extends FrameLayout {

    public SnackbarBaseLayout(Context context) {
      super(context);
    }
  }
}
