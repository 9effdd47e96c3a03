// Stand-in for the Material snackbar: a TextView (id R.id.snackbar_text) and an action Button in a
// bar at the bottom of the window.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar extends BaseTransientBottomBar {

  private final TextView messageView;

  private final Button actionView;

  private Snackbar(ViewGroup parent, SnackbarBaseLayout view, TextView messageView, Button actionView) {
    super(parent, view);
    this.messageView = messageView;
    this.actionView = actionView;
  }

  /** Makes a snackbar with the text for the window holding view. */
  public static Snackbar h(View view, CharSequence text) {
    ViewGroup parent = findParent(view);
    Context context = parent.getContext();
    SnackbarBaseLayout layout = new SnackbarBaseLayout(context);
    LinearLayout row = new LinearLayout(context);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    TextView messageView = new TextView(context);
    messageView.setId(de.zallarex.screen.mirroring.app.R.id.snackbar_text);
    messageView.setText(text);
    row.addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    Button actionView = new Button(context);
    actionView.setId(de.zallarex.screen.mirroring.app.R.id.snackbar_action);
    actionView.setVisibility(View.GONE);
    row.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    layout.addView(row);
    return new Snackbar(parent, layout, messageView, actionView);
  }

  /** Sets the action: a click runs the listener and dismisses the bar. */
  public void i(CharSequence text, View.OnClickListener listener) {
    actionView.setText(text);
    actionView.setVisibility(View.VISIBLE);
    actionView.setOnClickListener(v -> {
      listener.onClick(v);
      dismiss(DISMISS_EVENT_ACTION);
    });
  }

  public void setAction(CharSequence text, View.OnClickListener listener) {
    i(text, listener);
  }

  /** Callback told when a snackbar shows (b, onShown) and goes (a, onDismissed) with the event. */
  public static class Callback {

    public void a(BaseTransientBottomBar bar, int event) {
      a((Snackbar) bar, event);
    }

    public void b(BaseTransientBottomBar bar) {
      b((Snackbar) bar);
    }

    public void a(Snackbar snackbar, int event) {
      onDismissed(snackbar, event);
    }

    public void b(Snackbar snackbar) {
      onShown(snackbar);
    }

    public void onDismissed(Snackbar snackbar, int event) {
    }

    public void onShown(Snackbar snackbar) {
    }
  }
}
