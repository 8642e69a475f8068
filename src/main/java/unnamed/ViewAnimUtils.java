/*
 * Builds a scale animation: one AnimatorSet that moves a view's X and Y scale together to the same
 * target value over duration milliseconds with the given interpolator, returned unstarted for the
 * caller to start.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

public final class ViewAnimUtils {
    /**
     * create scale animator
     */
    public static AnimatorSet createScaleAnimator(View view, float scale, int duration, TimeInterpolator curve) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, scale), ObjectAnimator.ofFloat(view, View.SCALE_Y, scale));
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(curve);
        return animatorSet;
    }
}
