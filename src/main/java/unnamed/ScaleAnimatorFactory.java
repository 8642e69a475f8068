/*
 * Builds an unstarted 50 ms animation that scales a view on both axes together to one target
 * value, starting from its current scale, using the given interpolator.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

public final class ScaleAnimatorFactory {

    public static AnimatorSet scaleView(View v, float scale, TimeInterpolator interpolator) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(v, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(v, View.SCALE_Y, scale)
        );
        animatorSet.setDuration(50);
        animatorSet.setInterpolator(interpolator);
        return animatorSet;
    }
}
