/*
 * A plain holder for one video's data as the feed shows it, with public fields and no behaviour of
 * its own. FeedVideoInfoDataCenter.exchangeToFeedVideoInfo fills most fields from a
 * VideoDetailInfo, and exChangeToVideoInfo reads some of them back.
 */
package com.selvanex.teldedex.community.video.feed.model;

import com.selvanex.teldedex.community.video.api.model.VideoDownloadinfo;
import com.selvanex.teldedex.community.video.api.model.VideoStatisticsInfo;

import org.json.JSONObject;

import unnamed.Section;

public class FeedVideoInfo {

    public String strViewURL;
    public int width;
    public int height;
    public int duration;
    public String coverUrl; // cover
    public String videoUrl; // mp4
    public String puid;
    public String pver;
    public String title;
    public String desc;
    public String traceID;
    public String traceRec;

    /**
     * The owner fields start as null and stay null until they are copied from a VideoDetailInfo.
     */
    public String strOwner_uid = null;
    public String strOwner_nickname = null;
    public String strOwner_avator = null;
    public int followState;

    public boolean isliked;
    public VideoDownloadinfo downloadinfo = null;
    public VideoStatisticsInfo statisticinfo;
    public int likeCount;
    public String commentCount;
    public String userRefer;
    public JSONObject mVideoDescUserReferJson;
    /**
     * Set only when the source description is non-empty, and null otherwise.
     */
    public Section mSpannableTextInfo;
    public int nViewparms = 0;
    public boolean isDownloading;
    public int downloadProgress;
    public boolean isRecommend;
    public long playCount;
    /**
     * Starts true, and exchangeToFeedVideoInfo does not set it.
     */
    public boolean isShowAll = true;
    public int todoCode;
    /**
     * A Boolean rather than a boolean, so null can mean not yet known, apart from true and false.
     */
    public Boolean hasEllipsis = null;
    public String eventContent;
}
