package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

public final class AnimatorFactory {

    /**
     * Fades alpha from f2 to f3 over 100 ms.
     */
    public static AnimatorSet createAlphaAnimator(View view, float f2, float f3) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, f2, f3));
        animatorSet.setDuration(100);
        animatorSet.setInterpolator(null);
        return animatorSet;
    }

    /**
     * Moves translationY from f2 to f3 over 300 ms with the given interpolator.
     */
    public static AnimatorSet createTranslationYAnimator(View vi, float f2, float f3, TimeInterpolator timeInterpolator) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(vi, View.TRANSLATION_Y, f2, f3));
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(timeInterpolator);
        return animatorSet;
    }

    /**
     * Scales both axes from their current values to f2. n2 is the duration in milliseconds.
     */
    public static AnimatorSet createScaleAnimator(View vi, float f2, int n2, TimeInterpolator timeInterpolator) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(vi, View.SCALE_X, f2), ObjectAnimator.ofFloat(vi, View.SCALE_Y, f2));
        animatorSet.setDuration(n2);
        animatorSet.setInterpolator(timeInterpolator);
        return animatorSet;
    }
}
