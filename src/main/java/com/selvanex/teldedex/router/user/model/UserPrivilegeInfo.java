/*
 * Plain data holder for one grade privilege with public fields; isForever is an int and
 * useableTime a long.
 */
package com.selvanex.teldedex.router.user.model;

/**
 * A privilege unlocked at a grade.
 */
public class UserPrivilegeInfo {
    public String title;
    public String content;
    public String iconUrl;
    public String gift;
    public int giftType;
    public String applyUrl;
    public String disableUrl;
    public int useNumber;
    public int unlockGrade;
    public int minVersion;
    public int maxVersion;
    public int isForever;
    public long useableTime;
}
