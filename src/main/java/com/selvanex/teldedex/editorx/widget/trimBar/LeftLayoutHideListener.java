/*
 * Animator listener that sets the trim bar's left group to GONE (visibility 8) when a fade ends.
 * The start, repeat and cancel callbacks do nothing.
 */
package com.selvanex.teldedex.editorx.widget.trimBar;

import android.animation.Animator;

public final class LeftLayoutHideListener implements Animator.AnimatorListener {
    final TrimBarView trimBarView;

    LeftLayoutHideListener(TrimBarView trimBarView) {
        this.trimBarView = trimBarView;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }

    /**
     * Animator.cancel also reports an end, so TrimBarView removes this listener before cancelling
     * to keep the group visible.
     */
    public final void onAnimationEnd(Animator animator) {
        this.trimBarView.getLeftLayout().setVisibility(8);
    }
}
