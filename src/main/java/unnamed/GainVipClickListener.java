/*
 * Opens the VIP page from a GainVipView's context with the fixed arguments "platinum" and
 * "publish_done", and null and -1 for the rest.
 */
package unnamed;

import android.view.View;

final class GainVipClickListener implements View.OnClickListener {
    private final GainVipView owner;

    public GainVipClickListener(GainVipView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AppConfigUtil.getInstance();
        AppConfigUtil.openVipPage(owner.getContext(), "platinum", null, "publish_done", -1);
    }
}
