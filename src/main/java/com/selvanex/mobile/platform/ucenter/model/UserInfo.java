package com.selvanex.mobile.platform.ucenter.model;

import java.util.Map;

/**
 * The user-center account kept by UserInfoStore: login values from the request, the token from
 * login and the profile from info.
 */
public class UserInfo {
    public Long uid;
    public String token;
    public String accountId;
    public String accountToken;
    public int accountType;
    public String zoneCode;
    public String zone;
    public String countryCode;
    public String nickname;
    public String unionId;
    public String userUniqueId;
    public String platformUserId;
    public String productId;
    public String avatarUrl;
    public int gender;
    public String address;
    public String language;
    public String birthday;
    public String extendInfo;
    /**
     * Bound accounts by String.valueOf(accountType).
     */
    public Map<String, SnsBindInfo> mSnsBindList;

    public static class SnsBindInfo {
        public String snsId;
        public int accountType;
        public String accessToken;
        public String refreshToken;
    }
}
