package com.selvanex.teldedex.app.api.model;

/** The newest app version the server offers ("sa"): its number, notes and package. */
public class AppVersionInfo {
    public String version;
    public String desc;
    public long apkSize;
    public String apkUrl;
    public int forceUpdateFlag;
    public boolean isShowDialog;
}
