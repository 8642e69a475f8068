package unnamed;

import android.app.Activity;

import java.util.ArrayList;

final class VipResultCallback implements TimelineController.ResultCallback {
    final RecordChangeVoiceTab tab;

    @Override
    public final void onResult(boolean success, ArrayList<VipType> vipTypes) {
        // The VIP dialog shows only when the check fails; a successful result does nothing here.
        if (!success) {
            new TemplateVipDialog((Activity) this.tab.context, TemplateType2.recordVoiceChanger.title, TemplateType2.recordVoiceChanger.feature.key, this.tab.effectManager, new VoiceRefreshCallback(this)).create().show();
        }
    }

    VipResultCallback(final RecordChangeVoiceTab tab) {
        this.tab = tab;
    }
}
