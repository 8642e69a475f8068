/*
 * Listener that shows view when its animator starts. When it ends, it waits 2 seconds on the main
 * thread and then slides targetView along X with playSlide. The wait is held in the shared
 * disposable slot of ViewTransitionAnimator, replacing any pending step. The slide set is stored
 * as its exitAnimator, so cancelAnimations can stop both.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ExitEndListener implements Animator.AnimatorListener {
    final ViewTransitionAnimator transition;
    final View view;
    final View targetView;
    final int startX;
    /**
     * Slide end on X. The start, startX, is always 0, so the view moves away from its rest
     * position by endX pixels.
     */
    final int endX;

    /**
     * view 缩放渐显, 从 fromX 平移到 toX 后缩放渐隐
     */
    static void playSlide(ExitEndListener listener, View view, int fromX, int toX) {
        // Checks only the view passed in, which must have an Activity context that is not
        // finishing.
        if (view != null && view.getContext() != null && !((Activity) view.getContext()).isFinishing()) {
            ViewTransitionAnimator transition = listener.transition;
            transition.exitAnimator = new AnimatorSet();
            ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{0.3F, 1.0F});
            scaleXIn.setDuration(300L);
            ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{0.3F, 1.0F});
            scaleYIn.setDuration(300L);
            ObjectAnimator alphaIn = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0F, 1.0F});
            alphaIn.setDuration(300L);
            // The 1000 ms slide spans the whole set. Scale and alpha come in over the first 300 ms
            // and go out from 700 to 1000 ms, so the view shrinks away while still moving.
            ObjectAnimator translateX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{(float) fromX, (float) toX});
            translateX.setDuration(1000L);
            ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{1.0F, 0.3F});
            scaleXOut.setStartDelay(700L);
            scaleXOut.setDuration(300L);
            ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.0F, 0.3F});
            scaleYOut.setStartDelay(700L);
            scaleYOut.setDuration(300L);
            ObjectAnimator alphaOut = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1.0F, 0.0F});
            alphaOut.setDuration(300L);
            alphaOut.setStartDelay(700L);
            // The listener sits on the set, not on a child, so view turns VISIBLE when the set
            // starts and INVISIBLE only after every child ends.
            transition.exitAnimator.addListener(new InvisibleOnEndListener(transition, view));
            transition.exitAnimator.playTogether(new Animator[]{scaleXIn, scaleYIn, alphaIn, translateX, scaleXOut, scaleYOut, alphaOut});
            transition.exitAnimator.start();
        }
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        if (this.targetView != null && this.targetView.getContext() != null && !((Activity) this.targetView.getContext()).isFinishing()) {
            // The previous delayed step is disposed first, so two slides never queue on the same
            // transition.
            if (this.transition.disposable != null) {
                this.transition.disposable.dispose();
                this.transition.disposable = null;
            }

            this.transition.disposable = io.reactivex.Flowable.timer(2000L, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> playSlide(this, this.targetView, this.startX, this.endX));
        }

    }

    /**
     * startX is fixed at 0; for example, endX 120 makes playSlide move targetView from 0 to 120
     * px.
     */
    public ExitEndListener(ViewTransitionAnimator transition, View view, View targetView, int endX) {
        this.transition = transition;
        this.view = view;
        this.targetView = targetView;
        this.startX = 0;
        this.endX = endX;
    }

    public final void onAnimationStart(Animator animator) {
        if (this.view != null && this.view.getContext() != null && !((Activity) this.view.getContext()).isFinishing()) {
            this.view.setVisibility(View.VISIBLE);
        }

    }
}
