// Stand-in for the Material date picker's state as its input-mode toggle uses it: the confirm
// button H, the toggle F, the input mode u (0 calendar, 1 text) and the date selection.
package com.google.android.material.datepicker;

import android.view.View;
import android.widget.Checkable;

public class MaterialDatePicker {

  public View H;

  public Checkable F;

  public int u;

  public final Selection selection = new Selection();

  public Selection h() {
    return selection;
  }

  /** Describes the toggle for the current input mode. */
  public void l(Checkable toggle) {
    ((View) toggle).setContentDescription(u == 1 ? "Switch to calendar input mode" : "Switch to text input mode");
  }

  /** Shows the input for the current mode. */
  public void k() {
  }

  public static class Selection {

    public Long date;

    /** Whether a date is selected. */
    public boolean V() {
      return date != null;
    }
  }
}
