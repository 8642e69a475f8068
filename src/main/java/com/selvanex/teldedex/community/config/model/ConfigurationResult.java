package com.selvanex.teldedex.community.config.model;

/**
 * One entry of a configuration list (model code -> entries) of the app-config service.
 */
public class ConfigurationResult {
    public long id;
    public String code;
    public String title;
    public String content;
    public String modelContent;
    public String extend;
    public int type;
    public int orderNo;
    public int eventType;
    public String eventContent;
}
