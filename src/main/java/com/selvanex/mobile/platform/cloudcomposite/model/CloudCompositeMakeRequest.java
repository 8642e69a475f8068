/*
 * Holds the request body for a composite "make" call; it is filled only through setters and
 * written out by Gson, whose @SerializedName keys give the JSON names. Gson reads the private
 * fields directly, so there are no getters, and primitives that were never set still go out as
 * false or 0. Each DataList entry pairs one url with a list of text strings and is attached
 * through setDataList.
 */
package com.selvanex.mobile.platform.cloudcomposite.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;


public class CloudCompositeMakeRequest {

    @SerializedName(value = "watermark")
    private boolean watermark;

    @SerializedName(value = "country")
    private String country;

    @SerializedName(value = "lang")
    private String lang;

    @SerializedName(value = "forceMake")
    private boolean forceMake;

    /**
     * Sent as a JSON number, and it is 0 when never set.
     */
    @SerializedName(value = "fileType")
    private long fileType;

    @SerializedName(value = "watermarkThemeId")
    private String watermarkThemeId;

    @SerializedName(value = "watermarkThemeUrl")
    private String watermarkThemeUrl;

    /**
     * The list reference is stored as given, so later changes by the caller show up in the
     * serialized request.
     */
    @SerializedName(value = "watermarkTitles")
    private List<String> watermarkTitles;

    @SerializedName(value = "templateCode")
    private String templateCode;

    @SerializedName(value = "templateUrl")
    private String templateUrl;

    @SerializedName(value = "templateRule")
    private String templateRule;

    /**
     * Serialized as a JSON array of objects with url and fileText keys, one per DataList.
     */
    @SerializedName(value = "dataList")
    private List<DataList> dataList;

    public void setWatermark(boolean watermark) {
        this.watermark = watermark;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setForceMake(boolean forceMake) {
        this.forceMake = forceMake;
    }

    public void setFileType(long fileType) {
        this.fileType = fileType;
    }

    public void setWatermarkThemeId(String watermarkThemeId) {
        this.watermarkThemeId = watermarkThemeId;
    }

    public void setWatermarkThemeUrl(String watermarkThemeUrl) {
        this.watermarkThemeUrl = watermarkThemeUrl;
    }

    public void setWatermarkTitles(List<String> watermarkTitles) {
        this.watermarkTitles = watermarkTitles;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public void setTemplateRule(String templateRule) {
        this.templateRule = templateRule;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    /**
     * This is a non-static inner class, so a new entry needs an enclosing request instance, for
     * example request.new DataList(url, texts).
     */
    public class DataList {

        @SerializedName(value = "url")
        private String url;

        @SerializedName(value = "fileText")
        private List<String> fileText;

        /**
         * Both values are stored as given, with no null check.
         */
        public DataList(String url, List<String> fileText) {
            this.url = url;
            this.fileText = fileText;
        }
    }
}
