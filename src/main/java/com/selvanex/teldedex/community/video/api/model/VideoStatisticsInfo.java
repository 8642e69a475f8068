package com.selvanex.teldedex.community.video.api.model;

import unnamed.JsonParams;

import java.util.List;

/**
 * A video's counters: downloads, shares per SNS, and the template it was made with.
 */
public class VideoStatisticsInfo {
    public long downloadNum;
    public List<ShareInfoBean> shareInfos;
    public JsonParams videoTemplateInfo;

    public static class ShareInfoBean {
        public int snsType;
        public int num;
    }
}
