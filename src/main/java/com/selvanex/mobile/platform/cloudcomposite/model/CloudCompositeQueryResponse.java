/*
 * Gson target for querying one composite job: a single data object that links the templateCode,
 * businessId and taskId to the resulting file's id, url, type, title, duration and cover images.
 */
package com.selvanex.mobile.platform.cloudcomposite.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;


public class CloudCompositeQueryResponse extends BaseResponse {

    @SerializedName(value = "data")
    public Data data;

    /**
     * Fields missing from the JSON stay null, and fileType stays 0.
     */
    public class Data {

        @SerializedName(value = "templateCode")
        public String templateCode;

        @SerializedName(value = "businessId")
        public String businessId;

        @SerializedName(value = "taskId")
        public String taskId;

        @SerializedName(value = "fileId")
        public String fileId;

        @SerializedName(value = "fileUrl")
        public String fileUrl;

        /**
         * Declared as long to match the fileType that the make request sends.
         */
        @SerializedName(value = "fileType")
        public long fileType;

        @SerializedName(value = "title")
        public String title;

        @SerializedName(value = "duration")
        public String duration;

        @SerializedName(value = "coverGifUrl")
        public String coverGifUrl;

        @SerializedName(value = "cartoonImageUrl")
        public String cartoonImageUrl;

        @SerializedName(value = "coverImageUrl")
        public String coverImageUrl;
    }
}
