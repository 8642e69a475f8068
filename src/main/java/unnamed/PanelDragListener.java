/*
 * Forwards every touch on the fold area to CategoryPopupWindow.handlePanelTouch, together with the
 * popup and the panel's layout params it was built with.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Resizes the folder popup's panel as the fold area is dragged.
 */
final class PanelDragListener implements View.OnTouchListener {
    private final CategoryPopupWindow popup;
    private final FrameLayout.LayoutParams layoutParams;

    PanelDragListener(CategoryPopupWindow popup, FrameLayout.LayoutParams layoutParams) {
        this.popup = popup;
        this.layoutParams = layoutParams;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The returned flag is what Android uses to decide whether this touch, and the rest of its
        // gesture, is consumed here.
        return CategoryPopupWindow.handlePanelTouch(popup, layoutParams, event);
    }
}
