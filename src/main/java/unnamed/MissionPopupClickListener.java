/*
 * Click handler that closes the mission manager's guide popup, which must already exist when the
 * click arrives.
 */
package unnamed;

import android.view.View;

public final class MissionPopupClickListener implements View.OnClickListener {

    private final MissionManager manager;

    public MissionPopupClickListener(MissionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        manager.guidePopup.dismiss();
    }
}
