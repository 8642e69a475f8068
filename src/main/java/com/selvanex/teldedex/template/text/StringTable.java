package com.selvanex.teldedex.template.text;

import com.selvanex.mobile.component.template.XytManager;
import com.selvanex.mobile.component.template.model.XytInfo;

/** Texts of installed templates, looked up by template id (the template's title; "" when not installed). */
public final class StringTable {
    private static final StringTable INSTANCE = new StringTable();

    public static StringTable getInstance() {
        return INSTANCE;
    }

    public String getString(long ttid) {
        XytInfo info = XytManager.getXytInfo(ttid);
        return info != null && info.title != null ? info.title : "";
    }
}
