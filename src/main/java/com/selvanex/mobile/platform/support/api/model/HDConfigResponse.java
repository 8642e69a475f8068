/*
 * Gson-mapped reply of the HD config query. It extends BaseResponse with a data block of three
 * version strings for the engine, the config file and the HD config.
 */
package com.selvanex.mobile.platform.support.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;


public class HDConfigResponse extends BaseResponse {
    @SerializedName(value = "data")
    public Data data;

    public class Data {
        @SerializedName(value = "engineVersion")
        public String engineVersion;

        @SerializedName(value = "configFileVer")
        public String configFileVer;

        @SerializedName(value = "hdConfigVer")
        public String hdConfigVer;
    }
}
