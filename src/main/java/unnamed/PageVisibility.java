package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

/**
 * Whether a screen is on show (started and not finishing).
 */
public final class PageVisibility {
    private PageVisibility() {
    }

    public static boolean isVisible(FragmentActivity activity) {
        return activity != null && !activity.isFinishing()
                && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
