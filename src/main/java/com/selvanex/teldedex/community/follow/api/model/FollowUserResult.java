package com.selvanex.teldedex.community.follow.api.model;

import java.util.List;

/**
 * Answer of a follow/unfollow: my counts, the other user's counts, and our relation.
 */
public class FollowUserResult {
    public List<ResultBean> result;
    public List<FollowRelationBean> followRelations;

    /**
     * A user's counts.
     */
    public static class ResultBean {
        public String auid;
        public int followCount;
        public int fanCount;
    }

    /**
     * Whether I now follow the user, or asked to.
     */
    public static class FollowRelationBean {
        public int followed;
        public int requestFollow;
    }
}
