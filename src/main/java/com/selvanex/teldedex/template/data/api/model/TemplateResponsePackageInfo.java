package com.selvanex.teldedex.template.data.api.model;

/**
 * One template package as the template server describes it; numbers come as text.
 */
public class TemplateResponsePackageInfo {
    public String index;
    public String name;
    public String description;
    public String language;
    public String newCount;
    public String order;
    public String minSupportVersion;
    public String bannerUrl;
    public String coverUrl;
    public String expireTime;
    public String publishTime;
    public String fileSize;
}
