/*
 * Animator listener that makes the trim bar's left group VISIBLE (visibility 0) when a fade
 * begins. The other callbacks do nothing.
 */
package com.selvanex.teldedex.editorx.widget.trimBar;

import android.animation.Animator;

public final class LeftLayoutShowListener implements Animator.AnimatorListener {
    final TrimBarView trimBarView;

    LeftLayoutShowListener(TrimBarView trimBarView) {
        this.trimBarView = trimBarView;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    /**
     * Making the group visible at the start, not the end, lets the fade from alpha 0 to 1 be seen.
     * A GONE group would otherwise fade in unseen.
     */
    public final void onAnimationStart(Animator animator) {
        this.trimBarView.getLeftLayout().setVisibility(0);
    }
}
