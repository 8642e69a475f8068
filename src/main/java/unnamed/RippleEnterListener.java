/*
 * Drives the press animation, mapping each animated millisecond value to the ripple radius and
 * paint alpha, then redrawing.
 */
package unnamed;

import android.animation.ValueAnimator;

final class RippleEnterListener implements ValueAnimator.AnimatorUpdateListener {
    final RippleDrawable.RippleState state;
    final int maxAlpha;
    final int targetValue;
    final float startRadius, endRadius;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Alpha rises linearly over the first 350 ms and holds at maxAlpha afterward; with
        // targetValue 316, value 158 gives about 45% of maxAlpha.
        if (value <= 350) {
            state.rippleDrawable.paint.setAlpha((int) (((float) value / 350.0F) * (float) maxAlpha));
        } else if (state.rippleDrawable.paint.getAlpha() != maxAlpha) {
            state.rippleDrawable.paint.setAlpha(maxAlpha);
        }
        float progress = (float) value / (float) targetValue;
        // The radius runs from endRadius at value 0 to startRadius at targetValue.
        state.radius = (startRadius - endRadius) * progress + endRadius;
        state.rippleDrawable.invalidateSelf();
    }

    RippleEnterListener(RippleDrawable.RippleState state, int maxAlpha, int targetValue, float startRadius, float endRadius) {
        this.state = state;
        this.maxAlpha = maxAlpha;
        this.targetValue = targetValue;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
    }
}
