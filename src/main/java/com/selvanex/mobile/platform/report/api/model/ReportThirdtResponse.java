/*
 * Parsed reply of the third-party link record, with Gson filling the type, campaign, callback URL
 * and origin fields of data.
 */
package com.selvanex.mobile.platform.report.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;


public class ReportThirdtResponse extends BaseResponse{

    @SerializedName(value = "data")
    public Data data;

    public class Data {

        /**
         * A primitive, so a missing type reads as 0, not null.
         */
        @SerializedName(value = "type")
        public int type;

        @SerializedName(value = "campaign")
        public String campaign;

        @SerializedName(value = "callBackUrl")
        public String callBackUrl;

        @SerializedName(value = "origin")
        public String origin;

    }
}
