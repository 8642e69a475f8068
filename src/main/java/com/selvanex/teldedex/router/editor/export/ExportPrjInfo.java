package com.selvanex.teldedex.router.editor.export;

/**
 * The project being published.
 */
public class ExportPrjInfo {
    public long _id;
    public String strPrjURL;
    public int iPrjDuration;
}
