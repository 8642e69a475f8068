/*
 * Builds fresh lists of TemplateInfo from the installed template items and the store lists kept by
 * TemplateManager, so callers can change the result without affecting those lists. Featured and
 * online lists scan every TemplateType list in enum order, and each scan may read a list from the
 * store's records on first use.
 */
package com.selvanex.teldedex.template.data;

import android.content.Context;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.teldedex.sdk.model.editor.TemplateItemData;
import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.teldedex.templatex.TemplateType;

import java.util.ArrayList;
import java.util.List;

import unnamed.TemplateThemes;

/**
 * The template lists of the template cache: the installed templates (LOCAL), the featured store
 * templates (FEATURE: marked recommended or hot), the store templates already downloaded
 * (DOWNLOADED) or still to download (REMOTE), and the store list of one category key.
 */
public final class TemplateListHelper {

    private TemplateListHelper() {
    }

    /**
     * LOCAL turns each installed item into a new TemplateInfo marked installed; FEATURE filters
     * all store lists; any other key copies that category's store list.
     */
    public static List<TemplateInfo> getTemplateList(Context context, String key) {
        List<TemplateInfo> list = new ArrayList<>();
        if (TemplateThemes.LOCAL.equals(key)) {
            for (TemplateItemData data : TemplateInfoManager.getInstance().getItemDataList()) {
                TemplateInfo info = new TemplateInfo();
                info.ttid = XytManager.ttidLongToHex(data.lID);
                info.strTitle = data.strTitle;
                info.strIntro = data.strIntro;
                info.strIcon = data.strIcon;
                info.nState = TemplateManager.STATE_INSTALLED;
                list.add(info);
            }
        } else if (TemplateThemes.FEATURE.equals(key)) {
            for (TemplateInfo info : allStoreTemplates()) {
                // For example, nMark 0x1 (new only) is left out, while 0x2, 0x4 or 0x6 is kept.
                if ((info.nMark & (TemplateInfo.MARK_RECOMMEND | TemplateInfo.MARK_HOT)) != 0) {
                    list.add(info);
                }
            }
        } else {
            list.addAll(TemplateManager.getInstance().getTemplateList(key));
        }
        return list;
    }

    public static List<TemplateInfo> getOnlineTemplateList(Context context, String key) {
        List<TemplateInfo> list = new ArrayList<>();
        boolean downloaded = TemplateThemes.DOWNLOADED.equals(key);
        for (TemplateInfo info : allStoreTemplates()) {
            // DOWNLOADED keeps installed templates; any other key keeps the rest, including
            // templates that are still downloading.
            if ((info.nState == TemplateManager.STATE_INSTALLED) == downloaded) {
                list.add(info);
            }
        }
        return list;
    }

    private static List<TemplateInfo> allStoreTemplates() {
        List<TemplateInfo> list = new ArrayList<>();
        for (TemplateType type : TemplateType.values()) {
            list.addAll(TemplateManager.getInstance().getTemplateList(type.getValue()));
        }
        return list;
    }
}
