/*
 * Parsed reply of the source report, whose data object carries one status flag.
 */
package com.selvanex.mobile.platform.report.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;


public class ReportSourceResponse extends BaseResponse {

    @SerializedName(value = "data")
    public Data data;

    public class Data {

        /**
         * Left false when the reply omits status.
         */
        @SerializedName(value = "status")
        public boolean status;

    }
}
