package app.mirror;

import android.view.View;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusHighlightListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (mode) {
            case 0:
                view.setBackgroundColor(z ? -16777216 : 0);
                return;
            default:
                view.setBackgroundColor(z ? -16777216 : 0);
                return;
        }
    }
}
