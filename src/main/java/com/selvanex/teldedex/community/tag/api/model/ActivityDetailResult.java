package com.selvanex.teldedex.community.tag.api.model;

import unnamed.jym;

public class ActivityDetailResult {

    @jym(a = "a")
    public String activityID;
    @jym(a = "b")
    public String title;
    @jym(a = "c")
    public String activityCoverUrl;
    @jym(a = "d")
    public String bannerUrl;
    @jym(a = "e")
    public String desc;
    @jym(a = "f")
    public String detailUrl;
    @jym(a = "g")
    public String startTime;
    @jym(a = "h")
    public String endTime;
    @jym(a = "i")
    public int joinCount;
    @jym(a = "j")
    public int videoCount;
    @jym(a = "k")
    public int activityFlag;
    @jym(a = "l")
    public String awardURL;
    @jym(a = "m")
    public BannerInfoBean bannerInfoBean;
    @jym(a = "n")
    public String prizeState;
    @jym(a = "o")
    public String templateGroupCode;
    @jym(a = "p")
    public int invisibleFlag;

    @jym(a = "q")
    public String extraJson;

    public String detail;
    public String eventContent;
    public int eventType;

    public static class BannerInfoBean {
        @jym(a = "a")
        public String todoCode;
        @jym(a = "b")
        public String todoContent;
    }
}
