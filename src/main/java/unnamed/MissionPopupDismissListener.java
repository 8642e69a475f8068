/*
 * Dismiss handler that reloads the mission manager's web view whenever the popup it is attached to
 * closes.
 */
package unnamed;

import android.widget.PopupWindow;

public final class MissionPopupDismissListener implements PopupWindow.OnDismissListener {

    private final MissionManager manager;

    public MissionPopupDismissListener(MissionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDismiss() {
        manager.webView.reload();
    }
}
