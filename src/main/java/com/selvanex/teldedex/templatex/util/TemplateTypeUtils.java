package com.selvanex.teldedex.templatex.util;

import android.text.TextUtils;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;

/**
 * What the template store knows about a template's kind.
 */
public final class TemplateTypeUtils {

    private TemplateTypeUtils() {
    }

    /**
     * The store model (a TemplateType value such as "videoshow_sticker") the template was listed
     * under, or null for a template the store has not listed.
     */
    public static String getTemplateType(long ttid) {
        QETemplateInfo info = TemplateDataManager.getInstance().getInfoDao().queryByTtid(XytManager.ttidLongToHex(ttid));
        return info != null ? info.model : null;
    }

    /** A template that ships with the app: it has nothing to download. */
    public static boolean isLocalTemplate(QETemplateInfo info) {
        return info != null && TextUtils.isEmpty(info.downUrl);
    }
}
