package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Tapping the mission tips bubble closes it and opens the mission popup.
 */
public final class MissionTipsClickListener implements View.OnClickListener {
    private final MissionManager manager;

    public MissionTipsClickListener(MissionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        manager.dismiss();
        if (view.getContext() instanceof Activity) {
            MissionLauncher.showMissionPopup((Activity) view.getContext());
        }
    }
}
