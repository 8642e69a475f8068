package com.selvanex.teldedex.sdk.model.editor;

import android.text.TextUtils;

import java.io.File;

/**
 * An installed template: its id (lID), file (strPath), title, intro and icon. nDelFlag 1 marks a
 * template the user deleted.
 */
public class TemplateItemData {
    public long lID;
    public String strPath;
    public String strTitle;
    public String strIntro;
    public String strIcon;
    public int nDelFlag;

    /** The template file is not on the device, so it must be downloaded again. */
    public boolean shouldOnlineDownload() {
        return TextUtils.isEmpty(strPath) || !strPath.startsWith("assets_android://") && !new File(strPath).isFile();
    }
}
