package com.selvanex.teldedex.community.mixedpage.model;

import java.util.List;

/**
 * An activity banner module: the activity and its videos.
 */
public class ActivityBannerInfo {
    public String activityId;
    public List<SimpleVideoInfo> videoInfoList;
}
