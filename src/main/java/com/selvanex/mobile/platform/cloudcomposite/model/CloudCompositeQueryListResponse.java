package com.selvanex.mobile.platform.cloudcomposite.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

import unnamed.jym;

/**
 * count is mapped separately from data and is not derived from data.size(). An empty or null data
 * list can come with any count.
 */
public class CloudCompositeQueryListResponse extends BaseResponse {

    @jym(a = "data")
    public List<Data> data;

    @jym(a = "count")
    public int count;

    public class Data {

        @jym(a = "fileId")
        public String fileId;

        @jym(a = "fileUrl")
        public String fileUrl;

        /**
         * A long, matching the type of CloudCompositeMakeRequest.fileType.
         */
        @jym(a = "fileType")
        public long fileType;

        @jym(a = "title")
        public String title;

        @jym(a = "duration")
        public String duration;

        @jym(a = "coverGifUrl")
        public String coverGifUrl;

        @jym(a = "cartoonImageUrl")
        public String cartoonImageUrl;

        @jym(a = "coverImageUrl")
        public String coverImageUrl;
    }
}
