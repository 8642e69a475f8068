package com.selvanex.teldedex.sdk.model.template;

import java.io.Serializable;

/**
 * A template as the template store lists it: id (ttid, "0x" hex), category (tcid), texts, icon,
 * preview and download addresses, and its state in the store list (nState: 1 to download,
 * 2/3/5/6 installed, 4 update, 8 downloading).
 */
public class TemplateInfo implements Serializable {
    /** Marks of nMark. */
    public static final int MARK_NEW = 0x1;
    public static final int MARK_RECOMMEND = 0x2;
    public static final int MARK_HOT = 0x4;

    public String ttid;
    public String tcid;
    public String strTitle;
    public String strIntro;
    public String strIcon;
    public String strScene;
    public String strSceneCode;
    public String strSceneName;
    public String strSceneIcon;
    public String strUrl;
    public String strPreviewurl;
    public String strVer;
    public String templateExtend;
    public int nState;
    public int nMark;
    public int nSize;

    public boolean isRecommendItem() {
        return (nMark & MARK_RECOMMEND) != 0;
    }
}
