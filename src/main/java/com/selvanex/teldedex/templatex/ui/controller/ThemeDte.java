package com.selvanex.teldedex.templatex.ui.controller;

import android.view.View;

import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.ui.TemplateDetailHelper;
import com.selvanex.teldedex.templatex.ui.model.TemplateDetailDisplayItem;

import unnamed.RewardedAdDialog;
import unnamed.RewardedAdLauncher;

public class ThemeDte extends TemplateDetailHelper {

    public ThemeDte(TemplateType templateType) {
        super(templateType);
    }

    public void download(View view, TemplateDetailDisplayItem item, String group) {
        super.applyTemplate(view, item, group);
    }

    /**
     * Opens the editor after a reward or after a failed ad load; if the user cancels, the editor
     * stays closed. When showThemeAd returns false, the editor opens at once.
     */
    public void openWith(final View view, final String cid) {
        // When the rewarded ad is shown, the editor opens from its callback instead
        if (RewardedAdLauncher.showThemeAd(view.getContext(), new RewardedAdDialog.RewardCallback() {
            @Override
            public void onRewarded() {
                ThemeDte.super.openEditor(view, cid);
            }

            @Override
            public void onLoadFailed() {
                ThemeDte.super.openEditor(view, cid);
            }

            @Override
            public void onUserCanceled() {
            }
        })) {
            return;
        }
        super.openEditor(view, cid);
    }

    /**
     * Forwards the group code first and the template code second, the order in which setSelection
     * receives them elsewhere.
     */
    public void setConfig(String code, String cid) {
        super.setSelection(code, cid);
    }
}
