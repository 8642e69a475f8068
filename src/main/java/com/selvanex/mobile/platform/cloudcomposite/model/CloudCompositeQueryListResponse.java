/*
 * Gson target for a list query: a page of composite files in data plus a count, on top of the
 * fields of BaseResponse.
 */
package com.selvanex.mobile.platform.cloudcomposite.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;
import com.google.gson.annotations.SerializedName;


public class CloudCompositeQueryListResponse extends BaseResponse {

    @SerializedName(value = "data")
    public List<Data> data;

    /**
     * Filled from the JSON count key separately from data, so it can differ from data.size(); it
     * is 0 when the key is absent.
     */
    @SerializedName(value = "count")
    public int count;

    /**
     * One listed file, where duration is kept as the string the server sends.
     */
    public class Data {

        @SerializedName(value = "fileId")
        public String fileId;

        @SerializedName(value = "fileUrl")
        public String fileUrl;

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
