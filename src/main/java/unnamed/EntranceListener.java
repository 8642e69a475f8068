/*
 * Animator listener that shows entryView when its animator starts. When it ends, it schedules
 * EnterAnimationCallback on the main thread 2 seconds later. The pending timer lives in the shared
 * ViewTransitionAnimator.disposable slot, so any earlier pending step is disposed first and only
 * one delayed step is queued at a time.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class EntranceListener implements Animator.AnimatorListener {

    final ViewTransitionAnimator transition;

    final View entryView;

    final View nextView;

    final View lastView;

    final View targetView;

    /**
     * Pixel distance passed on to the delayed animation as its start offset.
     */
    final int offset;

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Needs both animated views and an open Activity behind targetView; otherwise the chain
        // stops here.
        if (nextView == null || lastView == null) {
            return;
        }
        if (targetView == null || targetView.getContext() == null
                || ((Activity) targetView.getContext()).isFinishing()) {
            return;
        }

        // Arguments shift by one on the way to the callback: nextView becomes its view, lastView
        // its nextView, and targetView its lastView.
        final ViewTransitionAnimator transition = this.transition;
        // Disposing the old timer before scheduling keeps two delayed animations from running over
        // each other.
        if (transition.disposable != null) {
            transition.disposable.dispose();
            transition.disposable = null;
        }
        //延迟2秒
        transition.disposable = io.reactivex.Flowable.timer(2000L, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new EnterAnimationCallback(this, nextView, lastView, targetView, offset));
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    public EntranceListener(ViewTransitionAnimator transition, View entryView, View nextView, View lastView, View targetView, int offset) {
        this.transition = transition;
        this.entryView = entryView;
        this.nextView = nextView;
        this.lastView = lastView;
        this.targetView = targetView;
        this.offset = offset;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (entryView != null && entryView.getContext() != null
                && !((Activity) entryView.getContext()).isFinishing()) {
            entryView.setVisibility(View.VISIBLE);
        }
    }
}
