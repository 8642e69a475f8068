/*
 * Holds the running sets and the one pending delayed step for a chain of listeners. playEntrance
 * starts the chain, and later listeners store their sets in exitAnimator and their timers in
 * disposable.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import io.reactivex.disposables.Disposable;

public final class ViewTransitionAnimator {

    AnimatorSet exitAnimator;

    public AnimatorSet entranceAnimator;

    /**
     * 延迟执行的下一段动画
     */
    Disposable disposable;

    /**
     * The sets are cancelled before the timer is disposed, so a timer that an end callback set off
     * by these cancels may schedule is dropped too. exitAnimator is cancelled but not cleared.
     */
    public final void cancelAnimations() {
        if (entranceAnimator != null) {
            entranceAnimator.cancel();
            entranceAnimator = null;
        }
        if (exitAnimator != null) {
            exitAnimator.cancel();
        }
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * target scales from 0.6 to 1 and fades in over 500 ms after a 100 ms delay; the alpha
     * animator's listener continues the chain.
     */
    public final void playEntrance(View target, View nextView, View lastView, int startX, int startY) {
        entranceAnimator = new AnimatorSet();
        //延迟0.1s执行动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, new float[]{0.6F, 1.0F});
        scaleX.setDuration(500L);
        scaleX.setStartDelay(100L);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, new float[]{0.6F, 1.0F});
        scaleY.setDuration(500L);
        scaleY.setStartDelay(100L);
        ObjectAnimator alpha;
        (alpha = ObjectAnimator.ofFloat(target, View.ALPHA, new float[]{0.0F, 1.0F})).setDuration(500L);
        alpha.setStartDelay(100L);
        alpha.addListener(new EntryCompleteListener(this, target, nextView, lastView, startX, startY));
        this.entranceAnimator.play(scaleX).with(scaleY).with(alpha);
        this.entranceAnimator.start();
    }
}
