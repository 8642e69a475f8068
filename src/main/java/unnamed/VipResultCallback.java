/*
 * Handles VIP check results for both the voice-change tab and the mosaic board. Each constructor
 * sets exactly one of tab and host, and onResult chooses its path by whether host is set. A failed
 * check shows a TemplateVipDialog for the matching template.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

final class VipResultCallback implements TimelineController.ResultCallback {
    final RecordChangeVoiceTab tab;
    final MosaicBoardView host;

    @Override
    public final void onResult(boolean success, ArrayList<VipType> vipTypes) {
        if (host != null) {
            onMosaicResult(success, vipTypes);
            return;
        }
        if (!success) {
            // The dialog's remove action goes to VoiceRefreshCallback, which resets the tab's view
            // to the original voice.
            new TemplateVipDialog((Activity) this.tab.context, TemplateType2.recordVoiceChanger.key, TemplateType2.recordVoiceChanger.backgroundType.id, this.tab.effectManager, new VoiceRefreshCallback(this)).build().show();
        }
    }

    private void onMosaicResult(boolean isVipUser, ArrayList<VipType> vipTypes) {
        // 非会员时弹出会员提示
        if (!isVipUser) {
            new TemplateVipDialog(host.getContext(), TemplateType2.mosaic.key,
                    TemplateType2.mosaic.backgroundType.id, host.timelineController,
                    new VipItemCheckListener(this, vipTypes)).build().show();
        }
    }

    VipResultCallback(final RecordChangeVoiceTab tab) {
        this.tab = tab;
        this.host = null;
    }

    VipResultCallback(MosaicBoardView host) {
        this.tab = null;
        this.host = host;
    }
}
