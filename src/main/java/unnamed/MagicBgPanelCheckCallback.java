package unnamed;

import java.util.ArrayList;

final class MagicBgPanelCheckCallback implements TimelineController.ResultCallback {
    private final MagicBgPanel panel;

    MagicBgPanelCheckCallback(MagicBgPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckResult(boolean allowed, ArrayList<VipType> items) {
        if (allowed) {
            return;
        }
        new TemplateVipDialog(panel.itemView.getContext(), TemplateType2.customBg.code, TemplateType2.customBg.item.value,
                panel.clipBgHost, new BgNoneSelectCallback(this)).build().show();
    }
}
