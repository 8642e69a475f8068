/*
 * Gson model for a recommended-users response: a total, a default-follow value and a list of
 * users. Each user carries profile fields and a list of latest videos.
 */
package com.selvanex.teldedex.community.user.api.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;


public class RecommendUserResult {
    /**
     * The outer fields and every UsersBean field lack annotations, so Gson maps them by their Java
     * names, such as total, users and latestvideos.
     */
    public int total;
    public int defaultFollow;
    public List<UsersBean> users;

    public static class UsersBean {
        public String auid;
        public String nickName;
        public String desc;
        public String profileImageUrl;
        public int isFollowed;

        public String videoCreatorInfo;

        public String businessJson;

        public int userSvipFlag;             //svip标志

        public int gender;

        public int studiograde;
        public List<LatestvideosBean> latestvideos;

        /**
         * Only this innermost type uses letter keys, running a through t with r skipped. Here
         * width, height and the counts are Strings, unlike the int fields of the other video
         * models.
         */
        public static class LatestvideosBean {

            @SerializedName(value = "a")
            public String title;
            @SerializedName(value = "b")
            public String publishTime;
            @SerializedName(value = "c")
            public String coverUrl;
            @SerializedName(value = "d")
            public String duration;
            @SerializedName(value = "e")
            public String width;
            @SerializedName(value = "f")
            public String height;
            @SerializedName(value = "g")
            public String desc;
            @SerializedName(value = "h")
            public String likeCount;
            @SerializedName(value = "i")
            public String playCount;
            @SerializedName(value = "j")
            public String shareCount;
            @SerializedName(value = "k")
            public String address;
            @SerializedName(value = "l")
            public String puid;
            @SerializedName(value = "m")
            public String pver;
            @SerializedName(value = "n")
            public String viewUrl;
            @SerializedName(value = "o")
            public String videoUrl;
            @SerializedName(value = "p")
            public String recommendFlag;
            @SerializedName(value = "q")
            public String commentCount;
            /**
             * downloadFlag is the only int field in this type and reads 0 when key s is absent.
             */
            @SerializedName(value = "s")
            public int downloadFlag;
            @SerializedName(value = "t")
            public String smallCoverUrl;
        }
    }
}
