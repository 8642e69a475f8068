/*
 * Gson-mapped reply of the app info query. It holds a version string, APK and advertise URLs, a
 * description, the APK size and the two int fields isPopDialog and isEnforceUpdate.
 */
package com.selvanex.mobile.platform.support.api.model;

import com.google.gson.annotations.SerializedName;


public class AppInfoResponse {
    @SerializedName(value = "data")
    public Data data;

    public class Data{
        @SerializedName(value = "appVersion")
        public String appVersion;

        @SerializedName(value = "apkUrl")
        public String apkUrl;

        @SerializedName(value = "description")
        public String description;

        /**
         * apkSize is an int, so it cannot hold a size above Integer.MAX_VALUE.
         */
        @SerializedName(value = "apkSize")
        public int apkSize;

        @SerializedName(value = "isPopDialog")
        public int isPopDialog;

        @SerializedName(value = "advertiseApkUrl")
        public String advertiseApkUrl;

        @SerializedName(value = "isEnforceUpdate")
        public int isEnforceUpdate;
    }
}
