/*
 * Gson-mapped reply of the banner query. It extends BaseResponse with a count and a list of Item
 * entries, each describing one banner's id, title, URL, detail, type, model and event fields,
 * publish time and order.
 */
package com.selvanex.mobile.platform.support.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;
import com.google.gson.annotations.SerializedName;


public class BannerConfig extends BaseResponse {
    public final static int TYPE_IMAGE = 1;
    public final static int TYPE_VIDEO = 2;
    /**
     * count comes straight from JSON and is not recomputed from data, so the two can disagree.
     */
    @SerializedName(value = "count")
    public int count;

    @SerializedName(value = "data")
    public List<Item> data;

    public class Item {
        /**
         * configId is a long here but an int in AppDialogResponse.Data.
         */
        @SerializedName(value = "configId")
        public long configId;

        @SerializedName(value = "configTitle")
        public String configTitle;

        @SerializedName(value = "configUrl")
        public String configUrl;

        @SerializedName(value = "configDetail")
        public String configDetail;

        @SerializedName(value = "infoType")
        public int infoType;

        @SerializedName(value = "modelContent")
        public String modelContent;

        @SerializedName(value = "modelCode")
        public String modelCode;

        @SerializedName(value = "eventCode")
        public int eventCode;

        @SerializedName(value = "eventContent")
        public String eventContent;

        /**
         * publishTime is long here, as in AppDialogResponse.Data.
         */
        @SerializedName(value = "publishTime")
        public long publishTime;

        @SerializedName(value = "orderNo")
        public int orderNo;

        @SerializedName(value = "vcmConfigId")
        public int vcmConfigId;
    }
}
