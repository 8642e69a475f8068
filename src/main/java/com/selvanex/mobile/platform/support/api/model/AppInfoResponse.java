package com.selvanex.mobile.platform.support.api.model;

import unnamed.jym;

/**
 * Does not extend BaseResponse; only the data key is mapped.
 */
public class AppInfoResponse {
    @jym(a = "data")
    public Data data;

    public class Data{
        @jym(a = "appVersion")
        public String appVersion;

        @jym(a = "apkUrl")
        public String apkUrl;

        @jym(a = "description")
        public String description;

        @jym(a = "apkSize")
        public int apkSize;

        /**
         * isPopDialog and isEnforceUpdate are int flags, not booleans, so test them numerically.
         */
        @jym(a = "isPopDialog")
        public int isPopDialog;

        @jym(a = "advertiseApkUrl")
        public String advertiseApkUrl;

        @jym(a = "isEnforceUpdate")
        public int isEnforceUpdate;
    }
}
