/*
 * Animator listener that makes one view VISIBLE when the animator it is attached to starts,
 * provided the view still has a context whose Activity is not finishing; its other callbacks do
 * nothing.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

final class AlphaStartListener implements Animator.AnimatorListener {
    final ViewTransitionAnimator transition;

    final View view;

    AlphaStartListener(ViewTransitionAnimator transition, View view) {
        this.transition = transition;
        this.view = view;
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
    }

    /**
     * The context is cast to Activity, so the view must belong to one.
     */
    public final void onAnimationStart(Animator animator) {
        if (this.view != null && this.view.getContext() != null && !((Activity) this.view.getContext()).isFinishing()) {
            this.view.setVisibility(View.VISIBLE);
        }

    }
}
