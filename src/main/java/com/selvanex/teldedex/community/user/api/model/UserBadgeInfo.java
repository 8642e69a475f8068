package com.selvanex.teldedex.community.user.api.model;

/**
 * A badge a user has: name, icon and introduction.
 */
public class UserBadgeInfo {
    public String name;
    public String icon;
    public String introduction;
}
