/*
 * Gson model for the link service's replies: the BaseResponse fields plus a data object that
 * carries url, action, uuid and a nested tpl block.
 */
package com.selvanex.mobile.platform.link.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;


public class ShortLinkResponse extends BaseResponse {

    @SerializedName(value = "data")
    public Data data;

    public static class Data {
        @SerializedName(value = "url")
        public String url;
        @SerializedName(value = "action")
        public String action;
        @SerializedName(value = "tpl")
        public Tpl tpl;
        @SerializedName(value = "uuid")
        public String uuid;
    }

    /**
     * These JSON keys contain hyphens, so they are mapped with explicit SerializedName values. All
     * three values are kept as strings, not numbers.
     */
    static class Tpl {
        @SerializedName(value = "X-Rate-Limit-Limit")
        public String limit;
        @SerializedName(value = "X-Rate-Limit-Remaining")
        public String remaining;
        @SerializedName(value = "X-Rate-Limit-Reset")
        public String reset;
    }
}
