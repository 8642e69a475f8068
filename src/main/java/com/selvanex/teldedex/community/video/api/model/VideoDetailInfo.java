/*
 * Holds one video in a single flat shape used by lists, feeds and detail pages. It mixes server
 * data (ids, URLs, counters, location, owner, tags, comments, download and statistics info) with
 * display fields such as strDescForDisplay, mSpannableTextInfo, isShowAll, hasEllipsis,
 * mRecyVideoWith and mRecyVideoHeight. Its only logic is getSlideTemplateId, which reads the
 * template from a VideoStatisticsInfo through SlideTemplateHelper.
 */
package com.selvanex.teldedex.community.video.api.model;

import org.json.JSONObject;

import unnamed.Section;
import unnamed.SlideTemplateHelper;

/**
 * One community video as the lists, feeds and detail pages show it: filled from the server's
 * list/detail answers or from the local video tables.
 */
public class VideoDetailInfo {
    public String strPuid;
    public String strPver;
    public String strTitle;
    public String strDesc;
    public String strDescForDisplay;
    public String strCoverURL;
    public String strSmallCoverURL;
    public String strMp4URL;
    public String strViewURL;
    public String strPublishtime;
    public String strCreatetime;
    public String strCommentCount;
    public String strActivityID;
    public String strAddrbrief;
    public String strAddrdetail;
    public String addrdetail;
    public String strLatitude;
    public String strLongtitude;
    public String strVideoDistance;
    public String strOwner_uid;
    public String strOwner_nickname;
    public String strOwner_avator;
    public int nOwner_level;
    public int nDuration;
    public int nWidth;
    public int nHeight;
    public int nLikeCount;
    public int nPlayCount;
    public int nShareCount;
    public int nFollowState;
    public int nViewparms;
    public int nMapparms;
    public int nFlag;
    public int nTopFlag;
    public int nOrderNO;
    public int nOrderType;
    public int nActivityType;
    public int mapType;
    public int gpsAccurary;
    public int shareFlag;
    public int videoType;
    public int videoTwiceFlag;
    public int todoCode;
    public String eventContent;
    public long lUpdateTime;
    public boolean bLiked;
    public boolean bAuthentication;
    public boolean bExcellentCreator;
    public boolean isHot;
    public boolean isRecommend;
    public String recommendReason;
    public String label;
    public String refer;
    public String traceID;
    public String traceRec;
    public String[] videoTagArray;
    /**
     * Comments are held as separate String arrays of ids, contents, reply names and owner names,
     * not as VideoCommentInfoBean objects.
     */
    public String[] strCommentId;
    public String[] strCommentContent;
    public String[] strCommentReplyName;
    public String[] strCommentOwnerName;
    public JSONObject mVideoDescUserReferJson;
    public Section mSpannableTextInfo;
    public VideoDownloadinfo downloadinfo;
    public VideoStatisticsInfo statisticinfo;
    public boolean isShowAll = true;
    /**
     * hasEllipsis is a boxed Boolean that starts as null, so it has a third, unset state besides
     * true and false.
     */
    public Boolean hasEllipsis = null;
    public int mRecyVideoWith;
    public int mRecyVideoHeight;

    /**
     * The code of the slide template the video was made with, or "" when it has none.
     */
    public static String getSlideTemplateId(VideoStatisticsInfo statisticsInfo) {
        // A video with no statistics, or with statistics but no template, yields "" without
        // calling SlideTemplateHelper. For example, a new VideoStatisticsInfo() whose
        // videoTemplateInfo is left null returns "".
        if (statisticsInfo == null || statisticsInfo.videoTemplateInfo == null) {
            return "";
        }
        return SlideTemplateHelper.getSlideTemplateCode(statisticsInfo.videoTemplateInfo);
    }
}
