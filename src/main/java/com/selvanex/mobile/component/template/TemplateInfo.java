package com.selvanex.mobile.component.template;

/**
 * What the template parser reads from a template file.
 */
public class TemplateInfo {
    public String extraInfo;
    public int templateType;
    public long ttidLong;
    public String title;
    public int catagoryID;
    public int version;
    public int layoutFlag;
    public int streamWidth;
    public int streamHeight;
    public boolean needDownload;
    public int configureCount;
}
