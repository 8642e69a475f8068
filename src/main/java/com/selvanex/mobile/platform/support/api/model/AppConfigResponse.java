/*
 * Gson-mapped reply of the efficacy query. It extends BaseResponse with a data block holding user
 * power strings, an AB tag string and efficacy parameters parsed as JsonParams.
 */
package com.selvanex.mobile.platform.support.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import unnamed.JsonParams;
import com.google.gson.annotations.SerializedName;

public class AppConfigResponse extends BaseResponse {
    @SerializedName(value = "data")
    public Data data;

    public class Data {
        @SerializedName(value = "userPowerList")
        public String[] userPowerList;

        @SerializedName(value = "abTagList")
        public String abTagList;

        @SerializedName(value = "efficacyList")
        public JsonParams efficacyList;
    }
}
