/*
 * Drives the release animation over a fixed 350 ms, moving the radius toward startRadius while
 * fading the paint alpha to zero.
 */
package unnamed;

import android.animation.ValueAnimator;

final class RippleExitListener implements ValueAnimator.AnimatorUpdateListener {
    final RippleDrawable.RippleState state;
    final float startRadius, endRadius, maxAlpha;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) (int) animation.getAnimatedValue() / 350.0F;
        state.radius = (startRadius - endRadius) * progress + endRadius;
        // endRadius can exceed startRadius when the enter ripple already reached the full
        // diagonal, so this caps the circle at startRadius.
        state.radius = Math.min(state.radius, startRadius);
        state.rippleDrawable.paint.setAlpha((int) (maxAlpha * (1.0F - progress)));
        state.rippleDrawable.invalidateSelf();
    }

    RippleExitListener(RippleDrawable.RippleState state, float startRadius, float endRadius, float maxAlpha) {
        this.state = state;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.maxAlpha = maxAlpha;
    }
}
