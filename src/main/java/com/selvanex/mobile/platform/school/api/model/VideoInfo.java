/*
 * Holds one tutorial video mapped by Gson. Each field's SerializedName equals its own name, so the
 * JSON keys match the field names exactly. Each field has a plain getter and setter that only read
 * or write it, with no checks or conversion. The fields are also public, so code can bypass the
 * accessors entirely.
 */
package com.selvanex.mobile.platform.school.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * One tutorial video of the school: ids, author, texts, counts and its cover, video, logo and web addresses.
 */
public class VideoInfo {
    /**
     * puid and auid are longs, so ids beyond the int range map without loss. A key that is absent
     * from the JSON leaves them at 0.
     */
    @SerializedName(value = "puid")
    public long puid;

    @SerializedName(value = "ver")
    public int ver;

    @SerializedName(value = "auid")
    public long auid;

    /**
     * Kept as raw text, and nothing here parses whatever structure it holds.
     */
    @SerializedName(value = "extend")
    public String extend;

    @SerializedName(value = "descrip")
    public String descrip;

    @SerializedName(value = "ayid")
    public int ayid;

    /**
     * An int, so an absent key reads as 0 and cannot be told apart from a real count of zero.
     */
    @SerializedName(value = "useCount")
    public int useCount;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "userName")
    public String userName;

    /**
     * An int like ayid and ver, so a missing value becomes 0 rather than null.
     */
    @SerializedName(value = "studiograde")
    public int studiograde;

    @SerializedName(value = "coverUrl")
    public String coverUrl;

    @SerializedName(value = "videoUrl")
    public String videoUrl;

    @SerializedName(value = "logoUrl")
    public String logoUrl;

    /**
     * A JSON array of strings. When the key is absent it stays null rather than becoming an empty
     * list, so readers must check for null.
     */
    @SerializedName(value = "keywordList")
    public java.util.List<String> keywordList;

    @SerializedName(value = "webUrl")
    public String webUrl;

    public long getPuid() {
        return puid;
    }

    public void setPuid(long puid) {
        this.puid = puid;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public long getAuid() {
        return auid;
    }

    public void setAuid(long auid) {
        this.auid = auid;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public int getAyid() {
        return ayid;
    }

    public void setAyid(int ayid) {
        this.ayid = ayid;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStudiograde() {
        return studiograde;
    }

    public void setStudiograde(int studiograde) {
        this.studiograde = studiograde;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Returns the stored list itself, so a change made through it changes this object.
     */
    public java.util.List<String> getKeywordList() {
        return keywordList;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show here.
     */
    public void setKeywordList(java.util.List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Like every setter here, it accepts null and any text without checking the format.
     */
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
