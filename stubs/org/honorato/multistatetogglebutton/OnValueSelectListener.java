// Stand-in for the listener of a MultiStateToggleButton's selected position (ToggleButton.OnValueChangedListener).
package org.honorato.multistatetogglebutton;

public interface OnValueSelectListener {
  void onSelected(int value);
}
