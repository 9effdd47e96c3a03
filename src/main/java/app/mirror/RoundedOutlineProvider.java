/*
 * Gives a view a rounded-rectangle outline covering its full width and height with the stored
 * radius. Both modes build the same outline, and it is recomputed on each getOutline call, so it
 * follows size changes.
 */
package app.mirror;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int mode;
    public final float radius;

    public RoundedOutlineProvider(float radius, int mode) {
        this.mode = mode;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.mode) {
            case 0:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
                return;
            default:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
                return;
        }
    }
}
