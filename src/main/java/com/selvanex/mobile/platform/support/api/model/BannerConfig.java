package com.selvanex.mobile.platform.support.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import unnamed.jym;

public class BannerConfig extends BaseResponse {
    public final static int TYPE_IMAGE = 1;
    public final static int TYPE_VIDEO = 2;
    /**
     * count is read from its own key and is never checked against data's size.
     */
    @jym(a = "count")
    public int count;

    @jym(a = "data")
    public List<Item> data;

    /**
     * Non-static inner class, so it needs an enclosing BannerConfig instance.
     */
    public class Item {
        @jym(a = "configId")
        public long configId;

        @jym(a = "configTitle")
        public String configTitle;

        @jym(a = "configUrl")
        public String configUrl;

        @jym(a = "configDetail")
        public String configDetail;

        @jym(a = "infoType")
        public int infoType;

        @jym(a = "modelContent")
        public String modelContent;

        @jym(a = "modelCode")
        public String modelCode;

        /**
         * eventCode is an int here but a String in AppDialogResponse.Data.
         */
        @jym(a = "eventCode")
        public int eventCode;

        @jym(a = "eventContent")
        public String eventContent;

        /**
         * publishTime is long here, unlike the int field in AppDialogResponse.Data.
         */
        @jym(a = "publishTime")
        public long publishTime;

        @jym(a = "orderNo")
        public int orderNo;

        @jym(a = "vcmConfigId")
        public int vcmConfigId;
    }
}
