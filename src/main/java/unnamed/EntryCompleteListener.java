/*
 * Listener on the alpha animator of playEntrance. At start it shows target. At end it shows
 * nextView and queues ExitAnimationCallback on the main thread 2.9 seconds later, replacing any
 * pending step in the shared disposable slot. lastView then slides from (startX, startY) to (0,
 * 0).
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

import java.util.concurrent.TimeUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;

final class EntryCompleteListener implements Animator.AnimatorListener {
    final ViewTransitionAnimator transition;
    final View target;
    final View nextView;
    final View lastView;
    final int startX;
    /**
     * endX and endY are always 0, so the delayed slide ends at the view's laid-out position.
     */
    final int endX;
    final int startY;
    final int endY;

    public final void onAnimationEnd(Animator animator) {
        if (this.target != null && this.target.getContext() != null && !((Activity) this.target.getContext()).isFinishing()) {
            this.nextView.setVisibility(View.VISIBLE);
            // Drops any step still pending on the shared timer, so only this one runs.
            if (this.transition.disposable != null) {
                this.transition.disposable.dispose();
                this.transition.disposable = null;
            }

            this.transition.disposable = io.reactivex.Flowable.timer(2900L, TimeUnit.MILLISECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(new ExitAnimationCallback(this, this.lastView, this.startX, this.endX, this.startY, this.endY));
        }

    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        if (this.target != null && this.target.getContext() != null && !((Activity) this.target.getContext()).isFinishing()) {
            this.target.setVisibility(View.VISIBLE);
        }

    }

    EntryCompleteListener(ViewTransitionAnimator transition, View target, View nextView, View lastView, int startX, int startY) {
        this.transition = transition;
        this.target = target;
        this.nextView = nextView;
        this.lastView = lastView;
        this.startX = startX;
        this.endX = 0;
        this.startY = startY;
        this.endY = 0;
    }
}
