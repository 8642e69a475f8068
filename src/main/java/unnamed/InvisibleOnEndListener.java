/*
 * Animator listener that makes view VISIBLE when the animator starts and INVISIBLE when it ends,
 * so the view keeps its layout space. ExitEndListener attaches it to the whole slide set. Each
 * change happens only while the view has a context whose Activity is not finishing.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

final class InvisibleOnEndListener implements Animator.AnimatorListener {
    final ViewTransitionAnimator transition;

    final View view;

    InvisibleOnEndListener(ViewTransitionAnimator transition, View view) {
        this.transition = transition;
        this.view = view;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.view != null && this.view.getContext() != null && !((Activity) this.view.getContext()).isFinishing()) {
            this.view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (this.view != null && this.view.getContext() != null && !((Activity) this.view.getContext()).isFinishing()) {
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
