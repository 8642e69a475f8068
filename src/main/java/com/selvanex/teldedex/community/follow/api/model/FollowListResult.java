package com.selvanex.teldedex.community.follow.api.model;

import java.util.List;

/**
 * A page of a user's followings or fans.
 */
public class FollowListResult {
    public List<UserInfoBean> users;
    public int total;

    /**
     * One user of the list.
     */
    public static class UserInfoBean {
        public String auid;
        public String businessJson;
        public String desc;
        public int gender;
        public int isFollowed;
        public String nickName;
        public String profileImageUrl;
        public int state;
        public int studiograde;
        public int userSvipFlag;
        public String videoCreatorInfo;
    }
}
