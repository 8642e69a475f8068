/*
 * Gson target for the make call's reply: the fields of BaseResponse plus a data object carrying
 * the job's businessId and taskId and the engine's code and message.
 */
package com.selvanex.mobile.platform.cloudcomposite.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;


public class CloudCompositeMakeResponse extends BaseResponse {

    @SerializedName(value = "data")
    public Data data;

    public class Data {

        @SerializedName(value = "businessId")
        public String businessId;

        @SerializedName(value = "taskId")
        public String taskId;

        @SerializedName(value = "engineCode")
        public String engineCode;

        @SerializedName(value = "engineMessage")
        public String engineMessage;
    }
}
