package unnamed;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Shows and dismisses a tip popup for an activity that may already be gone.
 */
public final class TipPopupHelper {
    private TipPopup popup;
    /**
     * A weak reference, so this helper does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;

    public final void showTip(View anchor, int gravity, String text, boolean flag,
                              int xOffset, int yOffset) {
        // Once the activity is collected, nothing is shown.
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // The popup is built for the live activity and reused until dismissed.
        if (popup == null) {
            popup = new TipPopup(activity);
        }
        popup.showAt(anchor, gravity, flag);
        popup.setText(text);
        popup.show(xOffset, yOffset);
    }

    public TipPopupHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public final void dismissTip() {
        TipPopup popup = this.popup;
        // Does nothing when no popup was ever created.
        if (popup != null) {
            popup.dismiss();
            this.popup = null;
        }
    }
}
