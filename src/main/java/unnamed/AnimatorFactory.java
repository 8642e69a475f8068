package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

public final class AnimatorFactory {

    /**
     * Fades alpha from fromAlpha to toAlpha over 100 ms.
     */
    public static AnimatorSet createAlphaAnimator(View view, float fromAlpha, float toAlpha) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha));
        animatorSet.setDuration(100);
        animatorSet.setInterpolator(null);
        return animatorSet;
    }

    /**
     * Moves translationY from fromY to toY over 300 ms with the given interpolator.
     */
    public static AnimatorSet createTranslationYAnimator(View target, float fromY, float toY, TimeInterpolator timeInterpolator) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, fromY, toY));
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(timeInterpolator);
        return animatorSet;
    }

    /**
     * Scales both axes from their current values to targetScale. durationMs is the duration in milliseconds.
     */
    public static AnimatorSet createScaleAnimator(View scaledView, float targetScale, int durationMs, TimeInterpolator timeInterpolator) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(scaledView, View.SCALE_X, targetScale), ObjectAnimator.ofFloat(scaledView, View.SCALE_Y, targetScale));
        animatorSet.setDuration(durationMs);
        animatorSet.setInterpolator(timeInterpolator);
        return animatorSet;
    }
}
