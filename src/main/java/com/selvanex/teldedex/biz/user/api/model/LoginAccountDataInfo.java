/*
 * Data returned from a login, parsed as JSON: an access token with its expiry, the user's profile,
 * welcome counters, the list of bound accounts, VIP info and SNS links. The nested bean classes
 * mirror the nested objects of the response, and field names act as JSON keys unless an annotation
 * overrides them.
 */
package com.selvanex.teldedex.biz.user.api.model;

import java.util.List;

import unnamed.JsonParams;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class LoginAccountDataInfo {
    public TokenInfoBean tokenInfo;
    public UserInfoBean userInfo;
    public WelcomeInfoBean welcomeInfo;
    /**
     * Each element has the same shape as an entry in the account-binding list.
     */
    public List<AccountBindInfo> userBinds;
    /**
     * The JSON key "userVipInfoAndroid" is pinned by the annotation, so renaming the field does
     * not affect parsing, but the key must match the server's.
     */
    @SerializedName("userVipInfoAndroid")
    public JsonParams vipInfo;
    public List<SnsInfoBean> snsInfos;

    public static class TokenInfoBean {
        public String accessToken;
        public long accessTokenExpire;
    }

    public static class WelcomeInfoBean {
        public int count;
        public int isFirst;
    }

    public static class SnsInfoBean {
        public String snsType;
        public String snsUrl;
    }

    public static class UserInfoBean {
        public long auid;
        public String nickname;
        public String auiddigest;
        public String devicename;
        public int regType;
        public String country;
        public String gender;
        public String city;
        public int fansCount;
        public int followCount;
        public String zone;
        public int videoCount;
        public int publicVideoCount;
        public String extendInfo;
        public int userSvipFlag;
        public int isUniqueNickname;
        public int grade;
        public String gradeImgUrl;
        public String studioGrade;
        public String userClass;
        public String videoCreatorInfo;
        public int likeCount;
        /**
         * Kept as a raw JsonArray, so the element structure is not fixed here and callers must
         * read it themselves.
         */
        public JsonArray powers;
        public String address;
        public String backgroundImg;
        public int isPrivacy;
        public String profileImageUrl;
        public String description;
        public String businessJson;
        public String province;
        public String state;
    }
}
