/*
 * Animator listener that makes the trim bar's right group VISIBLE (visibility 0) when a fade
 * begins. The other callbacks do nothing.
 */
package com.selvanex.teldedex.editorx.widget.trimBar;

import android.animation.Animator;

public final class RightLayoutShowListener implements Animator.AnimatorListener {
    final TrimBarView trimBarView;

    RightLayoutShowListener(TrimBarView trimBarView) {
        this.trimBarView = trimBarView;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    /**
     * Making the group visible at the start lets the fade from alpha 0 to 1 be seen. A GONE group
     * would otherwise fade in unseen.
     */
    public final void onAnimationStart(Animator animator) {
        this.trimBarView.getRightLayout().setVisibility(0);
    }
}
