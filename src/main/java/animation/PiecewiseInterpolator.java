/*
 * Maps an input fraction to a value taken from a table of evenly spaced samples. Inputs at or
 * beyond either end return exactly 0 or 1. Inputs in between find the surrounding pair of entries
 * and blend them.
 */
package animation;

import android.view.animation.Interpolator;

import util.InterpolationUtils;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        // This is the input distance between neighbouring entries, so the table needs at least two
        // entries.
        this.step = 1.0f / ((float) (values.length - 1));
    }

    @Override
    public final float getInterpolation(float f7) {
        if (f7 >= 1.0f) {
            return 1.0f;
        }
        if (f7 <= 0.0f) {
            return 0.0f;
        }
        // Find the table segment containing f7 and interpolate within it
        float[] fArr = this.values;
        // The index is capped at length minus 2 so that min + 1 stays in bounds. For example, with
        // 5 entries and f7 = 0.6, min is 2.
        int min = Math.min((int) (((float) (fArr.length - 1)) * f7), fArr.length - 2);
        float f8 = this.step;
        // This is the position inside the segment, from 0 to 1. Continuing the example, (0.6 -
        // 0.5) / 0.25 = 0.4.
        float f9 = (f7 - (((float) min) * f8)) / f8;
        float[] fArr2 = this.values;
        return InterpolationUtils.interpolate(fArr2[min + 1], fArr2[min], f9, fArr2[min]);
    }
}
