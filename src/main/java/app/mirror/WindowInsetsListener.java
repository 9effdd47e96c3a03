package app.mirror;

import android.view.View;

/**
 * Base padding is captured once. setPadding replaces the padding, so repeated inset passes never
 * stack.
 */
public final class WindowInsetsListener implements O.t_2 {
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

    @Override // O.t_2
    public final O.B0_2 n(View v, O.B0_2 windowInsetsCompat) {
        O.z0_2 impl = windowInsetsCompat.a;
        G.f_2 insets = impl.f(135);
        int statusBars = insets.d;
        int ime = impl.f(8).d;
        // The last padding adds the larger of the two inset values read. For example, 48 and 300
        // add 300 to padBottom.
        v.setPadding(this.padLeft + insets.a, this.padTop + insets.b, this.padRight + insets.c, this.padBottom + Math.max(statusBars, ime));
        return O.B0_2.b;
    }
}
