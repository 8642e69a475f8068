package com.selvanex.teldedex.community.video.api.model;

import java.util.List;

/**
 * One page-cached list of a user's videos, with its hot videos and paging state.
 */
public class VideoListDataModel {
    public List<VideoDetailInfo> dataList;
    public List<VideoDetailInfo> hotVideoList;
    public boolean hasMore;
    public int pageNum;
    public int totalCount;
    public long lastRefreshTime;
}
