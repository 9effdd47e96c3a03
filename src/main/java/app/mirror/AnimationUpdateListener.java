/*
 * Pushes each animation frame onto a target picked by mode: mode 0 sets a HostFragment's
 * animatedBackground color from the animated Integer, and every other mode fades two drawables of
 * an s0.k_2 holder.
 */
package app.mirror;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AnimationUpdateListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                ((HostFragment) this.target).animatedBackground.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            default:
                // The animated Float is scaled to 0–255 and truncated, so 0.5 gives 127 and 1.0
                // gives 255.
                int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                s0.k_2 animationHolder = (s0.k_2) this.target;
                animationHolder.c.setAlpha(alpha);
                animationHolder.d.setAlpha(alpha);
                animationHolder.s.invalidate();
                return;
        }
    }
}
