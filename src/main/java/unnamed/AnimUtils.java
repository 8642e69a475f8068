/*
 * Fades a view in from transparent to opaque, or out and then to GONE, over 300 ms; a null view is
 * ignored.
 */
package unnamed;

import android.view.View;

/**
 * Fades a view in or out.
 */
public final class AnimUtils {
    private static final long DURATION = 300L;

    public static void animateVisibility(View view, boolean show) {
        if (view == null) {
            return;
        }
        // Cancelling keeps a pending fade-out's end action from later hiding a view that is now
        // being shown, since that action runs only when an animation ends normally.
        view.animate().cancel();
        if (show) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(DURATION).start();
        } else {
            view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> {
                view.setVisibility(View.GONE);
                // Alpha is reset to 1 so a later plain setVisibility(VISIBLE) shows the view
                // opaque.
                view.setAlpha(1f);
            }).start();
        }
    }
}
