/*
 * Receives the result of a reward-ad unlock dialog and holds the template id and RollInfo captured
 * when the listener was created. A true result pauses the shared ad controller from
 * RewardAdManager and starts the editor. A false result records the template id as unlocked for
 * the current Context, applies the roll template with the type "type_roll" and shows a toast built
 * from a string resource.
 */
package com.selvanex.teldedex.editor.effects.bubble.subtitle;

import com.selvanex.teldedex.sdk.model.template.RollInfo;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;

import unnamed.AdViewController;
import com.selvanex.teldedex.R;
import unnamed.RewardAdDialog;
import unnamed.RewardAdManager;
import unnamed.ToastUtils;

final class SubtitleOperationView$19 implements RewardAdDialog.UnlockListener {
    final String templateId;
    final RollInfo rollInfo;
    final SubtitleOperationView operationView;

    SubtitleOperationView$19(SubtitleOperationView subtitleOperationView, String str, RollInfo rollInfo) {
        this.operationView = subtitleOperationView;
        this.templateId = str;
        this.rollInfo = rollInfo;
    }

    @Override
    public final void onUnlock(boolean z) {
        if (z) {
            AdViewController adController = RewardAdManager.getAdController();
            this.operationView.getActivity();
            adController.pause();
            this.operationView.doStartEditor();
            return;
        }
        TemplatePurchaseHelper.saveUnlockedTemplate(this.operationView.getContext(), this.templateId);
        this.operationView.applyTemplate(this.rollInfo, "type_roll");
        ToastUtils.show(this.operationView.getContext(), this.operationView.getContext().getResources().getString(R.string.xiaoying_str_reward_video_ad_to_congrats_get));
    }
}
