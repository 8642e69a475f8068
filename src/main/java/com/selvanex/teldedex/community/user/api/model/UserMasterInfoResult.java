package com.selvanex.teldedex.community.user.api.model;

/**
 * A creator's master level and the page its badge opens.
 */
public class UserMasterInfoResult {
    public int grade;
    public String url;
    public String eventType;
    public String eventContent;
}
