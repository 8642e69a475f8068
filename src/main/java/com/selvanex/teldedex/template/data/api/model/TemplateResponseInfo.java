package com.selvanex.teldedex.template.data.api.model;

/**
 * One template as the template server describes it: id (index, "0x" hex), texts, cover, preview
 * and download addresses, engine version and size.
 */
public class TemplateResponseInfo {
    public String index;
    public String name;
    public String description;
    public String thumbUrl;
    public String previewUrl;
    public String downloadUrl;
    public String engineVersion;
    public String fileSize;
    public String sceneName;
    public String templateExtend;
}
