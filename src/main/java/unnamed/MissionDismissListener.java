package unnamed;

import android.widget.PopupWindow;

/**
 * When the mission popup closes, the tips bubble goes with it.
 */
public final class MissionDismissListener implements PopupWindow.OnDismissListener {
    private final MissionManager manager;

    public MissionDismissListener(MissionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss() {
        manager.dismiss();
    }
}
