/*
 * Clears the ripple state's animator when the exit animation ends, so RippleDrawable stops drawing
 * the circle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RippleEndListener extends AnimatorListenerAdapter {
    final RippleDrawable.RippleState state;

    @Override
    public final void onAnimationEnd(Animator animation) {
        state.animator = null;
    }

    RippleEndListener(RippleDrawable.RippleState state) {
        this.state = state;
    }
}
