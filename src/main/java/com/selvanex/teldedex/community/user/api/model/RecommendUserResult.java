package com.selvanex.teldedex.community.user.api.model;

import java.util.List;

import unnamed.jym;

public class RecommendUserResult {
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
         * Width, height and the counts are Strings here, unlike the ints in VideoInfoBean. Keys
         * skip r, and downloadFlag alone is an int.
         */
        public static class LatestvideosBean {

            @jym(a = "a")
            public String title;
            @jym(a = "b")
            public String publishTime;
            @jym(a = "c")
            public String coverUrl;
            @jym(a = "d")
            public String duration;
            @jym(a = "e")
            public String width;
            @jym(a = "f")
            public String height;
            @jym(a = "g")
            public String desc;
            @jym(a = "h")
            public String likeCount;
            @jym(a = "i")
            public String playCount;
            @jym(a = "j")
            public String shareCount;
            @jym(a = "k")
            public String address;
            @jym(a = "l")
            public String puid;
            @jym(a = "m")
            public String pver;
            @jym(a = "n")
            public String viewUrl;
            @jym(a = "o")
            public String videoUrl;
            @jym(a = "p")
            public String recommendFlag;
            @jym(a = "q")
            public String commentCount;
            @jym(a = "s")
            public int downloadFlag;
            @jym(a = "t")
            public String smallCoverUrl;
        }
    }
}
