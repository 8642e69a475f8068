package com.selvanex.teldedex.community.tag.api.model;

import java.util.List;

/**
 * A recommended user of a customised user module, with a few of their videos.
 */
public class ActivityRecommendUserInfo {
    public String auiddigest;
    public String nickname;
    public String headImgUrl;
    public int followCount;
    public List<SimpleVideoBean> videos;

    /**
     * A video of the user: id, version and cover (keys as MixedPageLoader.parseVideoInfo reads them).
     */
    public static class SimpleVideoBean {
        public String puiddigest;
        public String ver;
        public String imgUrl;
    }
}
