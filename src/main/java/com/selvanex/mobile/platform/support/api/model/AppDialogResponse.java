/*
 * Gson-mapped reply of the dialog query. It holds a single data object that describes one dialog
 * entry with its title, detail, icon, URL, event and model fields, timing, order and display
 * count.
 */
package com.selvanex.mobile.platform.support.api.model;

import com.google.gson.annotations.SerializedName;


public class AppDialogResponse {
    @SerializedName(value = "data")
    public Data data;

    /**
     * Data is a non-static inner class, so creating an instance with new requires an enclosing
     * AppDialogResponse.
     */
    public class Data{
        @SerializedName(value = "configId")
        public int configId;

        @SerializedName(value = "configTitle")
        public String configTitle;

        @SerializedName(value = "configDetail")
        public String configDetail;

        @SerializedName(value = "iconUrl")
        public String iconUrl;

        @SerializedName(value = "infoType")
        public int infoType;

        @SerializedName(value = "configUrl")
        public String configUrl;

        @SerializedName(value = "eventCode")
        public String eventCode;

        /**
         * modelContent, modelCode and eventContent are ints here but Strings in BannerConfig.Item,
         * and eventCode is the reverse, so values cannot be copied between the two types
         * unchanged.
         */
        @SerializedName(value = "modelContent")
        public int modelContent;

        @SerializedName(value = "modelCode")
        public int modelCode;

        @SerializedName(value = "eventContent")
        public int eventContent;

        /**
         * Times are long, as publishTime is in BannerConfig.Item, so millisecond timestamps fit.
         */
        @SerializedName(value = "expireTime")
        public long expireTime;

        @SerializedName(value = "publishTime")
        public long publishTime;

        @SerializedName(value = "orderNo")
        public int orderNo;

        @SerializedName(value = "displayCount")
        public int displayCount;

        @SerializedName(value = "vcmConfigId")
        public int vcmConfigId;

        /**
         * extendInfo is typed int, so a non-numeric JSON value under this key makes Gson parsing
         * fail.
         */
        @SerializedName(value = "extendInfo")
        public int extendInfo;
    }
}
