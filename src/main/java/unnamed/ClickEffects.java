/*
 * Gives a view press feedback by dimming it to 60% opacity on touch down and restoring it on up or
 * cancel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A pressed view dims while the finger is on it.
 */
public final class ClickEffects {
    private ClickEffects() {
    }

    public static void attach(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            // Returning false leaves the touch unconsumed, so the view's own click handling still
            // runs.
            return false;
        });
    }
}
