package com.selvanex.teldedex.community.search.api.model;

import java.util.List;

/**
 * A page of users found by a search.
 */
public class SearchUserResult {
    public List<UsersBean> users;
    public int total;

    /**
     * One user found.
     */
    public static class UsersBean {
        public String auid;
        public long auidDigit;
        public String businessJson;
        public int fansCount;
        public int isFollowed;
        public String nickName;
        public String profileImageUrl;
        public int userSvipFlag;
        public String videoCreatorInfo;
    }
}
