/*
 * Handles the outcome of a VIP check. An allowed result does nothing. Otherwise it shows a
 * TemplateVipDialog for the custom background type, tied to the panel's host and given a
 * BgNoneSelectCallback built on this object.
 */
package unnamed;

import java.util.ArrayList;

final class MagicBgPanelCheckCallback implements TimelineController.ResultCallback {
    final MagicBgPanel panel;

    MagicBgPanelCheckCallback(MagicBgPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onResult(boolean allowed, ArrayList<VipType> items) {
        if (allowed) {
            return;
        }
        // The dialog is built from the panel view's context, which must still be valid when the
        // check result arrives.
        new TemplateVipDialog(panel.itemView.getContext(), TemplateType2.customBg.key, TemplateType2.customBg.backgroundType.key,
                panel.clipBgHost, new BgNoneSelectCallback(this)).build().show();
    }
}
