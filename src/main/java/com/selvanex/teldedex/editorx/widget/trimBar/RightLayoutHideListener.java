/*
 * Animator listener that sets the trim bar's right group to GONE (visibility 8) when a fade ends.
 * The start, repeat and cancel callbacks do nothing.
 */
package com.selvanex.teldedex.editorx.widget.trimBar;

import android.animation.Animator;

public final class RightLayoutHideListener implements Animator.AnimatorListener {
    final TrimBarView trimBarView;

    RightLayoutHideListener(TrimBarView trimBarView) {
        this.trimBarView = trimBarView;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }

    /**
     * This runs on any end, including one caused by cancel, since Animator.cancel also reports
     * onAnimationEnd.
     */
    public final void onAnimationEnd(Animator animator) {
        this.trimBarView.getRightLayout().setVisibility(8);
    }
}
