/*
 * Holds one page of the videos posted by followed users: the list, a total, a hasMore flag and a
 * traceId. Each entry is a VideoInfoBean with media URLs, owner, location, counters, attached
 * comments and download files; all fields are public and there is no logic.
 */
package com.selvanex.teldedex.community.video.api.model;

import java.util.List;

/**
 * A page of the videos of the users I follow.
 */
public class FollowVideoListResult {
    public List<VideoInfoBean> videoInfoList;
    public int total;
    /**
     * hasMore is text here, not a boolean or an int, so callers compare its string value.
     */
    public String hasMore;
    public String traceId;

    /**
     * One video of a followed user.
     */
    public static class VideoInfoBean {
        /**
         * businessJson and videoCreatorInfo are kept as raw strings; nothing in this class parses
         * them.
         */
        public String businessJson;
        public String videoCreatorInfo;
        public int userSvipFlag;
        public String activityId;
        public String address;
        public String addressDetail;
        public String auid;
        public String authentication;
        /**
         * commentCount is a String, while likeCount, playCount and forwardCount are ints.
         */
        public String commentCount;
        public String coverUrl;
        public String createTime;
        public String desc;
        public int downloadFlag;
        public String duration;
        public String excellentCreator;
        public int forwardCount;
        public int height;
        public String latitude;
        public int likeCount;
        public String liveRoomId;
        public int liveWatchCount;
        public String longitude;
        public int mapFlag;
        public int orderNo;
        public int ownerLevel;
        public String ownerNickName;
        public String ownerProfileUrl;
        public int playCount;
        public String publishTime;
        public String puid;
        public String pver;
        public String recommendReason;
        public int recommendType;
        public String refer;
        public String smallCoverUrl;
        /**
         * May carry the template the video was made with; VideoDetailInfo.getSlideTemplateId
         * returns "" when it is null.
         */
        public VideoStatisticsInfo statisticsInfo;
        public String title;
        public List<VideoCommentInfoBean> videoCommentInfoBeanList;
        public List<VideoDownloadInfoBean> videoDownloadInfoBeanList;
        public String videoTag;
        public String videoUrl;
        public int viewPermission;
        public String viewUrl;
        public int width;
    }
}
