/*
 * Holds one page of the hot video list together with the operation slots (banners or entries)
 * shown between the videos. Videos arrive as VideoInfoBean entries. Each slot is a
 * RankVideoConfigBean whose itemInfo compares by orderNo, so a list of items can be sorted into
 * display order. Unlike the other list results, hasMore is an int here.
 */
package com.selvanex.teldedex.community.video.api.model;

import java.util.List;

/**
 * A page of the hot video list, with the operation slots configured between its videos.
 */
public class HotVideoListResult {
    public List<VideoInfoBean> videoInfoBeanList;
    public List<RankVideoConfigBean> operations;
    public int hasMore;
    public String traceId;

    /**
     * One hot video.
     */
    public static class VideoInfoBean {
        public String address;
        /**
         * liveRoomID and liveRoomWatchCount are longs, whereas FollowVideoListResult keeps
         * liveRoomId as a String and liveWatchCount as an int.
         */
        public long liveRoomID;
        public long liveRoomWatchCount;
        public int order;
        public int viewPerms;
        public String activityID;
        public String addressDetail;
        public int authenticationFlag;
        /**
         * businessJson, eventContent and videoCreatorInfo stay unparsed strings.
         */
        public String businessJson;
        public String commentCount;
        public String coverUrl;
        public String createTime;
        public String desc;
        public int downloadFlag;
        public String duration;
        public String dynCover;
        public String eventContent;
        public int excellentcreatorFlag;
        public int followState;
        public int forwardCount;
        public int height;
        public String latitude;
        public int likeCount;
        public String longitude;
        public int mapFlag;
        public String onwerAuid;
        public String ownerAvatar;
        public int ownerLevel;
        public String ownerName;
        public int playCount;
        public String publishTime;
        public String puid;
        public String pver;
        public String refer;
        public String smallCoverUrl;
        public VideoStatisticsInfo statisticsInfo;
        public String title;
        public int todoCode;
        public String trace;
        public int userSvipFlag;
        public List<VideoCommentInfoBean> videoCommentInfoBeanList;
        public String videoCreatorInfo;
        public List<VideoDownloadInfoBean> videoDownloadInfoBeanList;
        public String videoTag;
        public int videoType;
        public String videoUrl;
        public String webViewUrl;
        public int width;
    }

    /**
     * An operation slot (banner/entry) placed at a position of the list.
     */
    public static class RankVideoConfigBean {
        public int type;
        /**
         * data is kept as a raw string beside the typed itemInfo; nothing here keeps the two in
         * step.
         */
        public String data;
        public VideoShowOperationItemInfo itemInfo;
    }
}
