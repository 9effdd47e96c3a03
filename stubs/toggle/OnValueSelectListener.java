// Stand-in for a renamed library type: the listener of a MultiStateToggleButton's selected position.
package toggle;

public interface OnValueSelectListener {
  void onSelected(int value);
}
