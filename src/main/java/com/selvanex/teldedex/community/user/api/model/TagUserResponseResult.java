/*
 * Gson model for users returned for tags. Key a holds the user list and key b a default-follow
 * count, and each user carries a list of video entries under key g.
 */
package com.selvanex.teldedex.community.user.api.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;


/**
 * 标签用户返回信息
 **/
public class TagUserResponseResult {
    @SerializedName(value = "a")
    public List<TagUserInfo> userList;
    @SerializedName(value = "b")
    public int defaultFollowCount;

    public static class TagUserInfo {
        @SerializedName(value = "a")
        public String auiddgest;            // 用户id摘要
        @SerializedName(value = "b")
        public String name;                   //用户昵称
        @SerializedName(value = "c")
        public String avatarUrl;               //头像 url 地址
        @SerializedName(value = "d")
        public String desc;               //用户简介
        @SerializedName(value = "g")
        public List<TagUserVideoBean> videoList;
        /**
         * Keys g and h are declared before e and f. Gson matches by key name, so the order has no
         * effect.
         */
        @SerializedName(value = "h")
        public List<Integer> tagIdList;
        @SerializedName(value = "e")
        public int followCount;               //  关注数量
        @SerializedName(value = "f")
        public int fansCount;                 //  粉丝数量

        /**
         * The fields from here on have no annotation and are read by their Java names; the ints
         * default to 0.
         */
        public int isDefaultFollow;        //是否默认关注

        public String videoCreatorInfo;

        public String businessJson;

        public int userSvipFlag;             //svip标志
    }

    public static class TagUserVideoBean {
        @SerializedName(value = "a")
        public String puid;
        @SerializedName(value = "b")
        public int pver;
        @SerializedName(value = "c")
        public String videoWebUrl;
        @SerializedName(value = "d")
        public String videoCoverUrl;
    }
}
