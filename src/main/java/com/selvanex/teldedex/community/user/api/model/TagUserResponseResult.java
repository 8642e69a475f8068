package com.selvanex.teldedex.community.user.api.model;

import java.util.List;

import unnamed.jym;

/**
 * 标签用户返回信息
 **/
public class TagUserResponseResult {
    /**
     * Fields are keyed by single letters; declaration order does not follow key order.
     */
    @jym(a = "a")
    public List<TagUserInfo> userList;
    @jym(a = "b")
    public int defaultFollowCount;

    public static class TagUserInfo {
        @jym(a = "a")
        public String auiddgest;            // 用户id摘要
        @jym(a = "b")
        public String name;                   //用户昵称
        @jym(a = "c")
        public String avatarUrl;               //头像 url 地址
        @jym(a = "d")
        public String desc;               //用户简介
        /**
         * Keys g and h are declared before e and f. isDefaultFollow and the two fields after it
         * carry no key.
         */
        @jym(a = "g")
        public List<TagUserVideoBean> videoList;
        @jym(a = "h")
        public List<Integer> tagIdList;
        @jym(a = "e")
        public int followCount;               //  关注数量
        @jym(a = "f")
        public int fansCount;                 //  粉丝数量

        public int isDefaultFollow;        //是否默认关注

        public String videoCreatorInfo;

        public String businessJson;

        public int userSvipFlag;             //svip标志
    }

    public static class TagUserVideoBean {
        @jym(a = "a")
        public String puid;
        /**
         * pver is an int here but a String in the video list models.
         */
        @jym(a = "b")
        public int pver;
        @jym(a = "c")
        public String videoWebUrl;
        @jym(a = "d")
        public String videoCoverUrl;
    }
}
