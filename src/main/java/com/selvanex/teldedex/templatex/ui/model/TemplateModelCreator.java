/*
 * Maps stored template groups (QETemplatePackage) and single templates (QETemplateInfo) into the
 * display models the template lists use. The group path leaves tempCode unset, while the template
 * path fills it and falls back between image URLs. Both paths mark an item new only when newFlag
 * is 1, and lock it by the right codes below.
 */
package com.selvanex.teldedex.templatex.ui.model;

import android.text.TextUtils;

import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

/**
 * Turns stored template groups and templates into the items the template lists show.
 */
public class TemplateModelCreator {

    /**
     * Right codes that lock a template or group until it is unlocked or bought.
     */
    private static final int RIGHT_LOCKED = 1109;
    /**
     * For single templates this code is checked through isVipTemplate, while RIGHT_LOCKED goes
     * through isLocked.
     */
    private static final int RIGHT_VIP = 1110;

    /**
     * Copies only the group code and title, which is all a tab carries.
     */
    public static TemplateDisplayCate createDisplayCate(QETemplatePackage templatePackage) {
        TemplateDisplayCate cate = new TemplateDisplayCate();
        cate.tempGroupCode = templatePackage.groupCode;
        cate.title = templatePackage.title;
        return cate;
    }

    public static TemplateDisplayItem createDisplayItem(QETemplatePackage templatePackage) {
        TemplateDisplayItem item = new TemplateDisplayItem();
        item.tempGroupCode = templatePackage.groupCode;
        item.title = templatePackage.title;
        item.desc = templatePackage.intro;
        // Takes the first non-empty URL of coverUrl, bannerUrl and iconUrl; for example, a null
        // cover and a banner of "b.png" give "b.png". iconUrl is used as it is, even when it is
        // null.
        item.coverUrl = !TextUtils.isEmpty(templatePackage.coverUrl) ? templatePackage.coverUrl
                : !TextUtils.isEmpty(templatePackage.bannerUrl) ? templatePackage.bannerUrl : templatePackage.iconUrl;
        item.previewUrl = templatePackage.previewUrl;
        item.isNew = templatePackage.newFlag == 1;
        // Any other rightFlag, including 0, leaves the group unlocked here.
        item.isLocked = templatePackage.rightFlag == RIGHT_LOCKED || templatePackage.rightFlag == RIGHT_VIP;
        return item;
    }

    public static TemplateDisplayItem createDisplayItem(TemplateType templateType, QETemplateInfo templateInfo) {
        TemplateDisplayItem item = new TemplateDisplayItem();
        item.tempCode = templateInfo.templateCode;
        item.tempGroupCode = templateInfo.groupCode;
        item.title = templateInfo.getDefaultTitle();
        item.desc = templateInfo.introFromTemplate;
        // The cover falls back from the template's own icon to showImg.
        item.coverUrl = !TextUtils.isEmpty(templateInfo.iconFromTemplate) ? templateInfo.iconFromTemplate : templateInfo.showImg;
        // The preview falls back to the cover chosen on the line above, so this line must stay
        // after coverUrl is set.
        item.previewUrl = !TextUtils.isEmpty(templateInfo.previewurl) ? templateInfo.previewurl : item.coverUrl;
        item.isNew = templateInfo.newFlag == 1;
        item.isLocked = templateInfo.isLocked(RIGHT_LOCKED) || templateInfo.isVipTemplate(RIGHT_VIP);
        return item;
    }
}
