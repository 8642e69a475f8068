/*
 * Holds one page of the user's own videos, with total and hasMore (a String). Each entry carries
 * media, counters, location, attached comments and download files, plus flags such as
 * recommendFlag, shareFlag and videoTwiceFlag.
 */
package com.selvanex.teldedex.community.video.api.model;

import java.util.List;

/**
 * A page of my own videos.
 */
public class MyVideoListResult {
    public List<VideoInfoBean> videoInfoBeanList;
    public int total;
    public String hasMore;

    /**
     * One of my videos.
     */
    public static class VideoInfoBean {
        public String activityID;
        public String address;
        public String addressDetail;
        public String commentCount;
        /**
         * Comments are in commentInfoBeanList here, not in videoCommentInfoBeanList as in the
         * follow and hot lists.
         */
        public List<VideoCommentInfoBean> commentInfoBeanList;
        public String coverUrl;
        public String createTime;
        public String desc;
        public String duration;
        /**
         * The forward counter is the field forwordCount; this class has no forwardCount.
         */
        public int forwordCount;
        public int height;
        public String latitude;
        public int likeCount;
        public String longitude;
        public int mapFlag;
        public int playCount;
        public String publishTime;
        public String puid;
        public String pver;
        public int recommendFlag;
        public String refer;
        public int shareFlag;
        public String smallCoverUrl;
        public VideoStatisticsInfo statisticsInfo;
        public String title;
        public int type;
        public List<VideoDownloadInfoBean> videoDownloadInfoBeanList;
        public String videoTag;
        public int videoTwiceFlag;
        public String videoUrl;
        public int viewPermission;
        public String viewUrl;
        public int width;
    }
}
