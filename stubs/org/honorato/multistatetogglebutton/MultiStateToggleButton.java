// Stand-in for the library view org.honorato.multistatetogglebutton.MultiStateToggleButton: a row of
// buttons of which one is selected. Clicking a button or calling setValue selects it and tells the
// listener.
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MultiStateToggleButton extends LinearLayout {
  private final List<Button> buttons = new ArrayList<>();
  private OnValueSelectListener listener;
  private int value = -1;

  public MultiStateToggleButton(Context context) {
    super(context);
    setOrientation(HORIZONTAL);
  }

  public MultiStateToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  public void setOnValueChangedListener(OnValueSelectListener listener) {
    this.listener = listener;
  }

  /** One button per text; the selection is cleared. */
  public void setElements(CharSequence[] texts) {
    removeAllViews();
    buttons.clear();
    value = -1;
    for (int i = 0; i < texts.length; i++) {
      Button button = new Button(getContext());
      button.setText(texts[i]);
      final int position = i;
      button.setOnClickListener(v -> setValue(position));
      buttons.add(button);
      addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
  }

  public void setElements(int arrayResId, int selected) {
    setElements(getResources().getTextArray(arrayResId));
    setStates(selected);
  }

  /** Selects the position without telling the listener. */
  public void setStates(int position) {
    value = position;
    for (int i = 0; i < buttons.size(); i++) {
      buttons.get(i).setSelected(i == position);
    }
  }

  public void setValue(int position) {
    setStates(position);
    if (listener != null) {
      listener.onSelected(position);
    }
  }

  public int getValue() {
    return value;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (Button button : buttons) {
      button.setEnabled(enabled);
    }
  }
}
