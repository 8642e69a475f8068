/*
 * Plain holder for a template package's descriptive strings, which are all null until assigned,
 * plus order and new-count integers that start at -1.
 */
package com.selvanex.teldedex.template.model;

public class TemplatePackageInfo {
    public String strAppminver = null;
    public String strBannerUrl = null;
    public String strExpiretime = null;
    public String strFileSize = null;
    public String strGroupCode = null;
    public String strIcon = null;
    public String strIntro = null;
    public String strLang = null;
    public String strModelCode = null;
    public String strPublishtime = null;
    public String strTitle = null;
    public int nOrderno = -1;
    public int nNewCount = -1;
}
