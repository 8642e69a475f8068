package com.selvanex.teldedex.community.tag.api.model;

import java.util.List;

/**
 * A top user: counts, follow flag and a few videos.
 */
public class ActivitySimpleUserInfo {
    public String auiddigest;
    public String nickName;
    public String headImgUrl;
    public int likeCount;
    public int followCount;
    public int followFlag;
    public List<ActivityRecommendUserInfo.SimpleVideoBean> videos;
}
