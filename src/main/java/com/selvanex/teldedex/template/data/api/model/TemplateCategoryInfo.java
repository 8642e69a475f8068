package com.selvanex.teldedex.template.data.api.model;

/**
 * One template category (tcid) with its count of new templates and its icon.
 */
public class TemplateCategoryInfo {
    public String tcid;
    public int newCount;
    public String imageUrl;
}
