/*
 * On each animation frame, hands the animator to CategoryPopupWindow.updatePanelHeight along with
 * the popup and the panel's layout params it was built with.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

/**
 * Applies each animated height to the folder popup's panel.
 */
final class PanelHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CategoryPopupWindow popup;
    private final FrameLayout.LayoutParams layoutParams;

    PanelHeightUpdateListener(CategoryPopupWindow popup, FrameLayout.LayoutParams layoutParams) {
        this.popup = popup;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        CategoryPopupWindow.updatePanelHeight(popup, layoutParams, animator);
    }
}
