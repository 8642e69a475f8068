/*
 * Server answer carrying one user's profile and the social accounts bound to it, each bound
 * account being a SnsBindResponse with its id, type and tokens.
 */
package com.selvanex.mobile.platform.ucenter.api.model;

import com.google.gson.annotations.SerializedName;
import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of info: the user's profile and the accounts bound to it.
 */
public class UserInfoResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String nickname;
        public String unionId;
        public String userUniqueId;
        public String platformUserId;
        public String productId;
        public String avatarUrl;
        public int gender;
        public String accountId;
        public String address;
        public String countryCode;
        public String language;
        public String birthday;
        public String extendInfo;
        /**
         * The JSON key stays snsBindList whatever the Java field is called; renaming the field is
         * harmless, but changing the annotation breaks parsing.
         */
        @SerializedName("snsBindList")
        public List<SnsBindResponse> mSnsBindResponseList;
    }

    public static class SnsBindResponse {
        public String snsId;
        public int accountType;
        public String accessToken;
        public String refreshToken;
    }
}
