package com.selvanex.teldedex.community.follow.api.model;

import java.util.List;

/**
 * A page of my blacklist.
 */
public class BlackListResult {
    public List<BlackListInfo> users;
    public int total;

    /**
     * A user on my blacklist.
     */
    public static class BlackListInfo {
        public String auid;
        public String nickName;
        public String profileImageUrl;
    }
}
