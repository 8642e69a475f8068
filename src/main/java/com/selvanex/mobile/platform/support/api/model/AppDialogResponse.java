package com.selvanex.mobile.platform.support.api.model;

import unnamed.jym;

/**
 * Unlike BannerConfig, this does not extend BaseResponse; only data is mapped.
 */
public class AppDialogResponse {
    @jym(a = "data")
    public Data data;

    /**
     * Non-static inner class, so it needs an enclosing AppDialogResponse instance.
     */
    public class Data{
        @jym(a = "configId")
        public int configId;

        @jym(a = "configTitle")
        public String configTitle;

        @jym(a = "configDetail")
        public String configDetail;

        @jym(a = "iconUrl")
        public int iconUrl;

        @jym(a = "infoType")
        public int infoType;

        @jym(a = "configUrl")
        public String configUrl;

        @jym(a = "eventCode")
        public String eventCode;

        @jym(a = "modelContent")
        public int modelContent;

        @jym(a = "modelCode")
        public int modelCode;

        @jym(a = "eventContent")
        public int eventContent;

        /**
         * Times map to int here but publishTime is long in BannerConfig.Item; values beyond int
         * range will not fit.
         */
        @jym(a = "expireTime")
        public int expireTime;

        @jym(a = "publishTime")
        public int publishTime;

        @jym(a = "orderNo")
        public int orderNo;

        @jym(a = "displayCount")
        public int displayCount;

        @jym(a = "vcmConfigId")
        public int vcmConfigId;

        @jym(a = "extendInfo")
        public int extendInfo;
    }
}
