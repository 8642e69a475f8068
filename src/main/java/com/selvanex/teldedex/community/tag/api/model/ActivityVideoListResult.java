package com.selvanex.teldedex.community.tag.api.model;

import com.selvanex.teldedex.community.video.api.model.VideoCommentInfoBean;
import com.selvanex.teldedex.community.video.api.model.VideoDownloadInfoBean;
import com.selvanex.teldedex.community.video.api.model.VideoStatisticsInfo;

import java.util.List;

import unnamed.jym;

public class ActivityVideoListResult {

    @jym(a = "a")
    public String acitivityID;
    @jym(a = "b")
    public List<VideoInfoBean> videoInfoBeanList;
    @jym(a = "c")
    public int totalCount;

    public String traceId;

    /**
     * Keys run a to y, but topType uses z and t is unused. The last two keyed lists use the
     * two-character keys aa and b1. commentCount is a String while the other counts are ints;
     * statisticsInfo, refer and lable have no key.
     */
    public static class VideoInfoBean {
        @jym(a = "a")
        public String orderNo;
        @jym(a = "b")
        public UserInfoBean userInfoBean;
        @jym(a = "c")
        public String title;
        @jym(a = "d")
        public String publishTime;
        @jym(a = "e")
        public String coverUrl;
        @jym(a = "f")
        public String duration;
        @jym(a = "g")
        public int width;
        @jym(a = "h")
        public int height;
        @jym(a = "i")
        public String desc;
        @jym(a = "j")
        public int likeCount;
        @jym(a = "k")
        public int playCount;
        @jym(a = "l")
        public String address;
        @jym(a = "m")
        public String puid;
        @jym(a = "n")
        public String pver;
        @jym(a = "o")
        public String viewUrl;
        @jym(a = "p")
        public String videoFlag;
        @jym(a = "q")
        public String videoUrl;
        @jym(a = "r")
        public int forwardCount;
        @jym(a = "s")
        public String commentCount;
        @jym(a = "z")
        public int topType;
        @jym(a = "u")
        public String topFlag;
        @jym(a = "v")
        public int downloadFlag;
        @jym(a = "w")
        public String videoTag;
        @jym(a = "x")
        public String smallCoverUrl;
        @jym(a = "y")
        public int followState;
        @jym(a = "aa")
        public List<VideoDownloadInfoBean> videoDownloadInfoBean;
        @jym(a = "b1")
        public List<VideoCommentInfoBean> commentInfoBeanList;

        public VideoStatisticsInfo statisticsInfo;
        public String refer;
        public String lable;
    }

    /**
     * Key f is declared before e; the last three fields carry no key.
     */
    public static class UserInfoBean {
        @jym(a = "a")
        public String auid;
        @jym(a = "b")
        public String name;
        @jym(a = "c")
        public String avatar;
        @jym(a = "d")
        public int level;
        @jym(a = "f")
        public int excellentcreator;
        @jym(a = "e")
        public int authentication;//认证标志

        public String videoCreatorInfo;

        public String businessJson;

        public int userSvipFlag;           //svip标志
    }
}
