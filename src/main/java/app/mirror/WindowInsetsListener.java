/*
 * Applies window insets as padding: each side gets its fixed base padding plus the matching inset
 * from mask 135, and the bottom uses the larger of that inset and the mask-8 bottom inset held in
 * ime.
 */
package app.mirror;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final int padLeft;
    public final int padTop;
    public final int padRight;
    public final int padBottom;

    public WindowInsetsListener(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.padLeft = paddingLeft;
        this.padTop = paddingTop;
        this.padRight = paddingRight;
        this.padBottom = paddingBottom;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat.Impl impl = windowInsetsCompat.impl;
        Insets insets = impl.getInsets(135);
        int barsBottom = insets.bottom;
        int ime = impl.getInsets(8).bottom;
        // Example: with base bottom 16, bars bottom 48 and ime bottom 300, the bottom padding is
        // 316; with ime 0 it is 64. The insets are then reported as consumed.
        v.setPadding(this.padLeft + insets.left, this.padTop + insets.top, this.padRight + insets.right, this.padBottom + Math.max(barsBottom, ime));
        return WindowInsetsCompat.CONSUMED;
    }
}
