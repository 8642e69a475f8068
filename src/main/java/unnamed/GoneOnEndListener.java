/*
 * Animator listener that sets view to GONE when the animator ends, so it no longer takes layout
 * space. ExitAnimationCallback attaches it to the final slide back. It is skipped when the view
 * has no context or its Activity is finishing.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

final class GoneOnEndListener implements Animator.AnimatorListener {
    final ViewTransitionAnimator transition;
    final View view;

    GoneOnEndListener(ViewTransitionAnimator transition, View view) {
        this.transition = transition;
        this.view = view;
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        if (this.view != null && this.view.getContext() != null && !((Activity) this.view.getContext()).isFinishing()) {
            this.view.setVisibility(View.GONE);
        }

    }

    public final void onAnimationStart(Animator animator) {
    }
}
