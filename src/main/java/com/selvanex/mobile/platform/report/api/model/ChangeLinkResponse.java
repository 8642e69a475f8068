package com.selvanex.mobile.platform.report.api.model;

import com.google.gson.annotations.SerializedName;
import com.selvanex.mobile.platform.httpcore.BaseResponse;

/**
 * Reply to the deep-link change report: the to-do the changed link opens.
 */
public class ChangeLinkResponse extends BaseResponse {

    @SerializedName(value = "data")
    public Data data;

    public static class Data {

        @SerializedName(value = "todocode")
        public String todocode;

        @SerializedName(value = "todocontent")
        public String todocontent;

        @SerializedName(value = "extra")
        public String extra;
    }
}
