package com.selvanex.teldedex.community.follow.api.model;

import java.util.List;

/**
 * My follow state towards the users asked for.
 */
public class FollowStateResult {
    public List<ResultBean> result;

    /**
     * The state towards one user (1 followed, 0 not, 2 requested).
     */
    public static class ResultBean {
        public String auid;
        public int isFollowed;
    }
}
