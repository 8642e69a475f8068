/*
 * Holds one page of another user's videos. The owner's profile is given once at the top level
 * (auid, nickname, avatar URL, level, follow state, privacyFlag) rather than on each entry.
 * totalCount and hasMore, a String, describe paging. Entries are VideoInfoBean objects with media,
 * counters, location, comments and download files.
 */
package com.selvanex.teldedex.community.video.api.model;

import java.util.List;

/**
 * A page of another user's videos, with the owner's profile.
 */
public class OthersVideoListResult {
    public List<VideoInfoBean> videoInfoBeanList;
    public String ownerAuid;
    public String ownerNickname;
    public String ownerProfileUrl;
    public int ownerLevel;
    public int followState;
    public int totalCount;
    /**
     * hasMore is text, not a boolean, so callers compare its string value.
     */
    public String hasMore;
    public int privacyFlag;

    /**
     * One video of the user.
     */
    public static class VideoInfoBean {
        public String activityID;
        public String address;
        public String addressDetail;
        public String commentCount;
        public List<VideoCommentInfoBean> commentInfoBeanList;
        public String coverUrl;
        public String createTime;
        public String desc;
        public int downloadFlag;
        public String duration;
        /**
         * Both forwardCount and forwordCount are declared, each as a separate field.
         */
        public int forwardCount;
        public int forwordCount;
        public int height;
        public String latitude;
        public int likeCount;
        /**
         * liveshowRoomId is a long and liveshowWatchCount is an int.
         */
        public long liveshowRoomId;
        public int liveshowWatchCount;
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
