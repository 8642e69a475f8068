/*
 * Plain data holder for the stored login: identity and session fields, profile and counters,
 * various int flags, and social-account details. The social details are kept both as a raw string
 * (mSnsInfosStr) and in parsed form (mSnsInfoMap, snsInfo). A fresh object has a non-null, empty
 * snsInfo but a null mSnsInfoMap.
 */
package com.selvanex.teldedex.router.user.model;

import java.util.Map;

/**
 * The logged-in user as stored on the device (LoginUserStore).
 */
public class LoginUserInfo {
    /**
     * Returned by UserServiceProxy.getUserId.
     */
    public String auid;
    public long numberId;
    /**
     * Returned by UserServiceProxy.getUserToken.
     */
    public String token;
    public long tokenExpireTime;
    public long validity;
    public String country;
    public String zone;
    public String nickname;
    public String avatarUrl;
    public String background;
    public String description;
    public String location;
    public String equipment;
    public int gender;
    public int level;
    public int fans;
    public int follows;
    public int followState;
    public int publicVideoCount;
    public long totalLikeCount;
    public int grade;
    public String gradeIconUrl;
    public int privacyFlag;
    public int accountFlag;
    public int isAdmin;
    public int uniqueFlag;
    public int liveHostLevel;
    public String infoState;
    public String androidVipInfo;
    public String communityPermission;
    public String verifiedInfoJson;
    public boolean isVerified;
    public boolean isExcellentCreator;
    public String verifiedDesc;
    public String strSinaWeiboLinkApp;
    public String strSinaWeiboLinkWeb;
    public String mSnsInfosStr;
    public Map<String, String> mSnsInfoMap;
    /**
     * Created at construction so callers can read its fields without a null check; its numbers
     * start at 0 and its strings at null.
     */
    public SnsInfo snsInfo = new SnsInfo();


    /**
     * The social account the user logged in with.
     */
    public static class SnsInfo {
        public int snsType;
        public String snsUID;
        public String snsAccessToken;
        public String snsNickName;
        public String snsName;
        public String name;
        public long updateTime;
        public long expiredtime;
    }
}
