/*
 * A page of search results plus a page-level traceId. Each VideosBean describes one video with its
 * author, counts, cover and media URLs, statistics and download entries.
 */
package com.selvanex.teldedex.community.search.api.model;

import com.selvanex.teldedex.community.video.api.model.VideoStatisticsInfo;
import com.selvanex.teldedex.community.video.api.model.VideoDownloadInfoBean;
import java.util.List;

/**
 * A page of videos found by a search.
 */
public class SearchVideoResult {
    public List<VideosBean> videos;
    public int total;
    public String traceId;

    /**
     * One video found.
     */
    public static class VideosBean {
        public String auid;
        public String authentication;
        public String businessJson;
        /**
         * commentCount and duration are strings, while likeCount, playCount and forwardCount are
         * ints, so the two kinds need different handling.
         */
        public String commentCount;
        public String coverUrl;
        public String desc;
        public int downloadFlag;
        public String duration;
        public String excellentCreator;
        public int followState;
        public int forwardCount;
        public int height;
        public int likeCount;
        public String nickName;
        public int playCount;
        public String publishTime;
        public String puid;
        public String refer;
        public String shootTime;
        public String smallCover;
        /**
         * The statistics and download types come from the video API model package.
         */
        public VideoStatisticsInfo statisticsInfo;
        public int studioGrade;
        public String tags;
        public String title;
        public String userLogoUrl;
        public int userSvipFlag;
        public String ver;
        public String videoCreatorInfo;
        public List<VideoDownloadInfoBean> videoDownloadInfoList;
        public String videoPath;
        public String viewUrl;
        /**
         * width and height are plain ints and may be 0 when the server sends none.
         */
        public int width;
    }
}
