// Stand-in for AppCompat's tooltip handler before API 26 (TooltipCompatHandler): a long click on the
// anchor shows the text in a popup; pending is the handler whose tooltip is about to show, active the
// one showing.
package androidx.appcompat.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TooltipHandler implements View.OnLongClickListener {
  public static TooltipHandler pending;
  public static TooltipHandler active;

  public final View anchor;
  private final CharSequence tooltipText;
  private PopupWindow popup;

  public TooltipHandler(View anchor, CharSequence tooltipText) {
    this.anchor = anchor;
    this.tooltipText = tooltipText;
    anchor.setOnLongClickListener(this);
    anchor.setLongClickable(true);
  }

  public static void setPending(TooltipHandler handler) {
    pending = handler;
  }

  @Override
  public boolean onLongClick(View view) {
    if (active != null) {
      active.hide();
    }
    TextView text = new TextView(anchor.getContext());
    text.setText(tooltipText);
    popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    popup.showAsDropDown(anchor);
    active = this;
    return true;
  }

  public void hide() {
    if (popup != null) {
      popup.dismiss();
      popup = null;
    }
    if (active == this) {
      active = null;
    }
  }
}
