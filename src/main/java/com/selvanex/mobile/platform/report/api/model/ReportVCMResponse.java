package com.selvanex.mobile.platform.report.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;


public class ReportVCMResponse extends BaseResponse {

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
