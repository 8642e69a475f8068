/*
 * Holds one page of liked videos: the entries and videoLikeListCount, with no hasMore flag. Each
 * entry names its owner through auidDigest and userName, and its video through puidDigest and ver.
 */
package com.selvanex.teldedex.community.video.api.model;

import java.util.List;

/**
 * A page of the videos a user liked.
 */
public class LikedVideoListResultV2 {
    public List<VideoInfoBean> videoLikeListVoList;
    public int videoLikeListCount;

    /**
     * One liked video.
     */
    public static class VideoInfoBean {
        public String auidDigest;
        public String ayidDigest;
        public String businessJson;
        public String commentCount;
        public String coverUrl;
        public String desc;
        public String duration;
        public int forwardCount;
        public int height;
        public String latitude;
        public int likeCount;
        public String locationAddress;
        public String locationName;
        public String longitude;
        public int permitType;
        public int playCount;
        public String publishTime;
        public String puidDigest;
        public String shootTime;
        public String smallCover;
        public String smallLogo;
        public int studioGrade;
        /**
         * tags is an untyped list, so whoever reads its elements must cast them.
         */
        public List<?> tags;
        public String title;
        public String userName;
        public int userSvipFlag;
        /**
         * ver is a String here, while RecommendVideoBean and EditVideoInfo hold ver as an int.
         */
        public String ver;
        public String videoCreatorInfo;
        public String videoPath;
        public String viewUrl;
        public int width;
    }
}
