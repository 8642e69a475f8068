package com.selvanex.teldedex.editorx.widget;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import unnamed.ClickThrottle;
import unnamed.GuideController;

/**
 * One-shot global layout callback. It places bgLayout once sizes are measured, then starts the
 * entrance animation for the given step.
 */
public final class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideView view;
    final GuideController.GuideStep step;
    final int anchorX;   // x value of the anchor point
    final  int anchorY;   // y value of the anchor point
    // the window's observer, which the listener is added to as the guide is shown; a guide taken off the window before its
    // first layout (its board closed at once) has another one of its own
    final ViewTreeObserver observer;

    public GuideLayoutListener(GuideView view, GuideController.GuideStep step, int x, int y) {
        this.view = view;
        observer = view.getViewTreeObserver();
        this.step = step;
        anchorX = x;
        anchorY = y;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so that placement runs only once; later layout passes, including ones
        // caused by the animation, do not move the bubble again.
        observer.removeOnGlobalLayoutListener(this);
        // fingerImage must already sit in a RelativeLayout, because its left and top margins are
        // taken as the finger's position.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.fingerImage.getLayoutParams();
        // A guideStyle outside Placement, or an arrowPosition outside Side for FIRST, leaves the
        // bubble unplaced and unanimated.
        if (step.guideStyle == GuideView.Placement.FIRST) {
            switch (step.arrowPosition) {
                case GuideView.Side.FIRST_SIDE: {
                    // Above the finger, right edges aligned (left edges in RTL)
                    view.bgLayout.setTranslationX(params.leftMargin + view.fingerImage.getWidth() - view.bgLayout.getWidth());
                    // At density 1 with topMargin 300 and bubble height 100: 300 - 24 - 100 - 6 =
                    // 170, so the bubble's bottom sits 30 px above the finger.
                    view.bgLayout.setTranslationY(params.topMargin - view.verticalGap - view.bgLayout.getHeight() - view.gapSmall);
                    // RTL replaces only X, after it has been set; Y is unchanged.
                    if (ClickThrottle.isRtl()) {
                        view.bgLayout.setTranslationX(params.leftMargin);
                    }
                    // The pointer offset is measured from the bubble's right side. A 300 px wide
                    // bubble at density 1 gives 300 - 40 = 260.
                    view.animHelper.playEntrance(view.bgLayout, view.pointImage, view.fingerImage, view.bgLayout.getWidth() - view.pointOffset, - view.pointOffset);
                }
                break;
                case GuideView.Side.SECOND_SIDE: {
                    // Below the finger, right edges aligned (left edges in RTL)
                    view.bgLayout.setTranslationX(params.leftMargin + view.fingerImage.getWidth() - view.bgLayout.getWidth());
                    view.bgLayout.setTranslationY(params.topMargin + view.fingerImage.getHeight() + view.verticalGap + view.gapSmall);
                    if (ClickThrottle.isRtl()) {
                        view.bgLayout.setTranslationX(params.leftMargin);
                    }
                    view.animHelper.playEntrance(view.bgLayout, view.pointImage, view.fingerImage, view.bgLayout.getWidth() - view.pointOffset, - view.pointOffset);
                }
                break;
                case GuideView.Side.THIRD_SIDE: {
                    // Above the finger, left edges aligned (right edges in RTL)
                    view.bgLayout.setTranslationX(params.leftMargin);
                    view.bgLayout.setTranslationY(params.topMargin - view.verticalGap - view.bgLayout.getHeight() - view.gapSmall);
                    if (ClickThrottle.isRtl()) {
                        view.bgLayout.setTranslationX(params.leftMargin + view.fingerImage.getWidth() - view.bgLayout.getWidth());
                    }
                    view.animHelper.playEntrance(view.bgLayout, view.pointImage, view.fingerImage, view.bgLayout.getWidth() - view.pointOffset, - view.pointOffset);
                }
                break;
                case GuideView.Side.FOURTH_SIDE: {
                    // Below the finger, left edges aligned (right edges in RTL)
                    view.bgLayout.setTranslationX(params.leftMargin);
                    view.bgLayout.setTranslationY(params.topMargin + view.fingerImage.getHeight() + view.verticalGap + view.gapSmall);
                    if (ClickThrottle.isRtl()) {
                        view.bgLayout.setTranslationX(params.leftMargin + view.fingerImage.getWidth() - view.bgLayout.getWidth());
                    }
                    view.animHelper.playEntrance(view.bgLayout, view.pointImage, view.fingerImage, view.bgLayout.getWidth() - view.pointOffset, - view.pointOffset);
                }
                break;
            }
            // Each case gives the bubble's spot in the overlay, but the controller's margins have
            // already laid it out near the finger: the translation is only the rest of the way, and
            // the spot is kept inside the overlay so that no words are cut at its edges.
            view.bgLayout.setTranslationX(Math.max(0, Math.min(view.bgLayout.getTranslationX(), view.getWidth() - view.bgLayout.getWidth())) - view.bgLayout.getLeft());
            view.bgLayout.setTranslationY(Math.max(0, Math.min(view.bgLayout.getTranslationY(), view.getHeight() - view.bgLayout.getHeight())) - view.bgLayout.getTop());

        } else if (step.guideStyle == GuideView.Placement.SECOND) {
            // Same position as Side.FIRST_SIDE, without the RTL adjustment
            view.bgLayout.setTranslationX(params.leftMargin + view.fingerImage.getWidth() - view.bgLayout.getWidth());
            view.bgLayout.setTranslationY(params.topMargin - view.verticalGap - view.bgLayout.getHeight() - view.gapSmall);
            // The offset is the negative of the one used by FIRST: a 300 px bubble at density 1
            // gives -260.
            view.animHelper.playEntrance(view.bgLayout, view.fingerImage, view.fingerImage, -view.bgLayout.getWidth() + view.pointOffset, 0);

        } else if (step.guideStyle == GuideView.Placement.THIRD) {
            // Centered horizontally above the anchor point
            view.bgLayout.setTranslationX(anchorX - view.bgLayout.getWidth() / 2);
            // Uses the anchor point instead of the finger's margins. At density 1, anchorY 500
            // gives 500 - 24 - 134 - 6 = 336.
            view.bgLayout.setTranslationY(anchorY - view.verticalGap - view.scaleOffset - view.gapSmall);
            view.animHelper.playEntrance(view.bgLayout, view.scaleLayout, view.scaleSecondImage, view.bgLayout.getWidth() / 2 - view.pointOffset, 0);
        }
    }
}
