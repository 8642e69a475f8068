/*
 * Holds the versioned list of followed users, read through plain getters. followings starts as an
 * empty ArrayList, so a newly built object returns an empty list rather than null. FollowingsBean
 * mixes public fields with private ones reached through getters and setters.
 */
package com.selvanex.teldedex.community.follow.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole list of users I follow, versioned; status 1 means the list changed.
 */
public class FollowedUserResult {
    public int status;
    public int followVersion;
    public long timestamp;
    public List<FollowingsBean> followings = new ArrayList<>();
    public int getStatus() { return status; }
    public int getFollowVersion() { return followVersion; }
    public long getTimestamp() { return timestamp; }
    public List<FollowingsBean> getFollowings() { return followings; }

    /**
     * One user I follow.
     */
    public static class FollowingsBean {
        public String businessJson;
        public String videoCreatorInfo;
        public int userSvipFlag;
        /**
         * These three fields are private and are read and written only through the accessors
         * below, unlike the public fields above.
         */
        private String auiddigest;
        private String nickName;
        private String profileImageUrl;
        public String getAuiddigest() { return auiddigest; }
        public void setAuiddigest(String auiddigest) { this.auiddigest = auiddigest; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getProfileImageUrl() { return profileImageUrl; }
        public void setProfileImageUrl(String profileImageUrl) { this.profileImageUrl = profileImageUrl; }
    }
}
