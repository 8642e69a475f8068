/*
 * Gson model for one activity's detail response. Annotated fields are read from the one-letter
 * JSON keys a through q. Key m fills the nested banner type, and the three trailing fields are
 * matched by their own names.
 */
package com.selvanex.teldedex.community.tag.api.model;

import com.google.gson.annotations.SerializedName;


public class ActivityDetailResult {

    @SerializedName(value = "a")
    public String activityID;
    @SerializedName(value = "b")
    public String title;
    @SerializedName(value = "c")
    public String activityCoverUrl;
    @SerializedName(value = "d")
    public String bannerUrl;
    @SerializedName(value = "e")
    public String desc;
    @SerializedName(value = "f")
    public String detailUrl;
    @SerializedName(value = "g")
    public String startTime;
    @SerializedName(value = "h")
    public String endTime;
    @SerializedName(value = "i")
    public int joinCount;
    @SerializedName(value = "j")
    public int videoCount;
    @SerializedName(value = "k")
    public int activityFlag;
    @SerializedName(value = "l")
    public String awardURL;
    @SerializedName(value = "m")
    public BannerInfoBean bannerInfoBean;
    @SerializedName(value = "n")
    public String prizeState;
    @SerializedName(value = "o")
    public String templateGroupCode;
    @SerializedName(value = "p")
    public int invisibleFlag;

    @SerializedName(value = "q")
    public String extraJson;

    public String detail;
    public String eventContent;
    public int eventType;

    /**
     * Keys a and b here belong to the object under m, so they do not clash with the outer a and b.
     */
    public static class BannerInfoBean {
        @SerializedName(value = "a")
        public String todoCode;
        @SerializedName(value = "b")
        public String todoContent;
    }
}
