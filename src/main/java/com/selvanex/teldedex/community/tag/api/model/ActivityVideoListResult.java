/*
 * Gson model for one page of an activity's videos. Key b holds the list of VideoInfoBean entries,
 * each with a nested UserInfoBean under its own key b, and key c holds the total count. The
 * download and comment sub-lists reuse bean types from the video model package.
 */
package com.selvanex.teldedex.community.tag.api.model;

import com.selvanex.teldedex.community.video.api.model.VideoCommentInfoBean;
import com.selvanex.teldedex.community.video.api.model.VideoDownloadInfoBean;
import com.selvanex.teldedex.community.video.api.model.VideoStatisticsInfo;

import java.util.List;
import com.google.gson.annotations.SerializedName;


public class ActivityVideoListResult {

    @SerializedName(value = "a")
    public String acitivityID;
    @SerializedName(value = "b")
    public List<VideoInfoBean> videoInfoBeanList;
    @SerializedName(value = "c")
    public int totalCount;

    /**
     * This field has no annotation, so Gson reads it from a JSON key named traceId. It stays null
     * when the response lacks that key.
     */
    public String traceId;

    public static class VideoInfoBean {
        @SerializedName(value = "a")
        public String orderNo;
        @SerializedName(value = "b")
        public UserInfoBean userInfoBean;
        @SerializedName(value = "c")
        public String title;
        @SerializedName(value = "d")
        public String publishTime;
        @SerializedName(value = "e")
        public String coverUrl;
        @SerializedName(value = "f")
        public String duration;
        @SerializedName(value = "g")
        public int width;
        @SerializedName(value = "h")
        public int height;
        @SerializedName(value = "i")
        public String desc;
        @SerializedName(value = "j")
        public int likeCount;
        @SerializedName(value = "k")
        public int playCount;
        @SerializedName(value = "l")
        public String address;
        @SerializedName(value = "m")
        public String puid;
        @SerializedName(value = "n")
        public String pver;
        @SerializedName(value = "o")
        public String viewUrl;
        @SerializedName(value = "p")
        public String videoFlag;
        @SerializedName(value = "q")
        public String videoUrl;
        @SerializedName(value = "r")
        public int forwardCount;
        @SerializedName(value = "s")
        public String commentCount;
        /**
         * Key z sits where t would fall in the sequence, and no field here reads key t. Gson
         * matches keys by name, so declaration order has no effect.
         */
        @SerializedName(value = "z")
        public int topType;
        @SerializedName(value = "u")
        public String topFlag;
        @SerializedName(value = "v")
        public int downloadFlag;
        @SerializedName(value = "w")
        public String videoTag;
        @SerializedName(value = "x")
        public String smallCoverUrl;
        @SerializedName(value = "y")
        public int followState;
        /**
         * Keys grow to two characters after z. b1 is a separate key and is not the b that holds
         * userInfoBean.
         */
        @SerializedName(value = "aa")
        public List<VideoDownloadInfoBean> videoDownloadInfoBean;
        @SerializedName(value = "b1")
        public List<VideoCommentInfoBean> commentInfoBeanList;

        /**
         * These three have no annotation, so Gson matches them by field name and leaves them null
         * when those keys are absent.
         */
        public VideoStatisticsInfo statisticsInfo;
        public String refer;
        public String lable;
    }

    public static class UserInfoBean {
        @SerializedName(value = "a")
        public String auid;
        @SerializedName(value = "b")
        public String name;
        @SerializedName(value = "c")
        public String avatar;
        @SerializedName(value = "d")
        public int level;
        @SerializedName(value = "f")
        public int excellentcreator;
        @SerializedName(value = "e")
        public int authentication;//认证标志

        /**
         * The fields from here on have no annotation and are read by their Java names.
         * userSvipFlag defaults to 0 when missing.
         */
        public String videoCreatorInfo;

        public String businessJson;

        public int userSvipFlag;           //svip标志
    }
}
