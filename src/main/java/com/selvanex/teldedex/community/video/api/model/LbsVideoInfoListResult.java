/*
 * Holds one page of videos near a location, each with its distance, owner, media, counters and
 * coordinates. hasMore is a String; the class has only public fields and no logic.
 */
package com.selvanex.teldedex.community.video.api.model;

import java.util.List;

/**
 * A page of videos near a location.
 */
public class LbsVideoInfoListResult {
    public List<VideoInfoBean> videoList;
    public String hasMore;

    /**
     * One nearby video.
     */
    public static class VideoInfoBean {
        public String activityId;
        public String address;
        public String addressDetail;
        public String commentCount;
        /**
         * The small cover is named coverSmallUrl here, not smallCoverUrl as in the other list
         * results.
         */
        public String coverSmallUrl;
        public String coverUrl;
        public String createTime;
        public String desc;
        /**
         * distance, like latitude and longitude, arrives as text rather than a number.
         */
        public String distance;
        public int downloadFlag;
        public String duration;
        public int followState;
        public int forwardCount;
        public int height;
        public String latitude;
        public int likeCount;
        public String longitude;
        public int mapFlag;
        /**
         * The owner is given as ownerAuid, ownerAvatar and ownerName.
         */
        public String ownerAuid;
        public String ownerAvatar;
        public String ownerName;
        public int playCount;
        public String publishTime;
        public String puid;
        public String pver;
        public String refer;
        public VideoStatisticsInfo statisticsInfo;
        public int studioLevel;
        public String title;
        public String videoTag;
        public String videoUrl;
        public int viewParam;
        public String viewUrl;
        public int width;
    }
}
