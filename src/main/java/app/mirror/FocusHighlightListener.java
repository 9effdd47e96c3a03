/*
 * Paints a view black while it has focus and sets its background to color 0, which is fully
 * transparent, when focus leaves; both mode values give the same result.
 */
package app.mirror;

import android.graphics.Color;
import android.view.View;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusHighlightListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                view.setBackgroundColor(hasFocus ? Color.BLACK : 0);
                return;
            default:
                view.setBackgroundColor(hasFocus ? Color.BLACK : 0);
                return;
        }
    }
}
