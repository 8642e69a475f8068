/*
 * Parsed reply of the channel report: Gson maps the body's data object into Data's three string
 * fields, and data stays null when that field is absent.
 */
package com.selvanex.mobile.platform.report.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;


public class ReportChannelResponse extends BaseResponse {

    @SerializedName(value = "data")
    public Data data;

    public class Data {

        @SerializedName(value = "todocode")
        public String todocode;

        @SerializedName(value = "todocontent")
        public String todocontent;

        @SerializedName(value = "extra")
        public String extra;

    }
}
