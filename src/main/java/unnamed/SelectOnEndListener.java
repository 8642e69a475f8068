/*
 * Animator listener that sets view selected when the animator ends. ExitAnimationCallback attaches
 * it to its alpha hold, so selection appears at 1300 ms. It is skipped when the view's Activity is
 * finishing.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

final class SelectOnEndListener implements Animator.AnimatorListener {
    final ViewTransitionAnimator transition;
    final View view;

    SelectOnEndListener(ViewTransitionAnimator transition, View view) {
        this.transition = transition;
        this.view = view;
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        if (this.view != null && this.view.getContext() != null && !((Activity) this.view.getContext()).isFinishing()) {
            this.view.setSelected(true);
        }

    }

    public final void onAnimationStart(Animator animator) {
    }
}
