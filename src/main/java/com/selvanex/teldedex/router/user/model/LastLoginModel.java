package com.selvanex.teldedex.router.user.model;

/**
 * The account used for the last login, offered again on the login screen.
 */
public class LastLoginModel {
    public int snsType;
    public String name;
    public String avatarUrl;
    public long time;
    public boolean isChina;
}
