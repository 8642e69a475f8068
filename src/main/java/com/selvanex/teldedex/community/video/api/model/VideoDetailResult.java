/*
 * Holds the server's detail answer for one video as flat fields: media, counters, permissions,
 * location, tags, and the owner profile with fans and follow counts and follow state. businessJson
 * and videoCreatorInfo are raw strings. The class has no logic.
 */
package com.selvanex.teldedex.community.video.api.model;

import java.util.List;

/**
 * The detail answer for one video (vs): the video, its owner and their relation to me.
 */
public class VideoDetailResult {
    public String title;
    public String desc;
    public String publishTime;
    public String coverUrl;
    public String videoUrl;
    public String videoWebUrl;
    public String duration;
    public int width;
    public int height;
    public int likeCount;
    public int playCount;
    public int forwardCount;
    /**
     * commentCount is an int here, while the list results carry it as a String.
     */
    public int commentCount;
    public int viewPerm;
    public int mapPerm;
    public int downloadFlag;
    public int mapType;
    public int gpsAccurary;
    /**
     * Coordinates are Strings, and longitude is spelled longtitude.
     */
    public String longtitude;
    public String latitude;
    public String addrbrief;
    public String addrDetail;
    public String activityID;
    public String videoTag;
    public String refer;
    /**
     * authentication and excellentCreator are Strings, not flags.
     */
    public String authentication;
    public String excellentCreator;
    public String ownerAuid;
    public String ownerName;
    public String ownerAvatar;
    public int ownerStudioLevel;
    public int recommendFlag;
    public int fansCount;
    public int followCount;
    public int followState;
    public int userSvipFlag;
    public String businessJson;
    public String videoCreatorInfo;
    public List<VideoDownloadInfoBean> videoDownloadInfoBeanList;
    public VideoStatisticsInfo statisticsInfo;
}
