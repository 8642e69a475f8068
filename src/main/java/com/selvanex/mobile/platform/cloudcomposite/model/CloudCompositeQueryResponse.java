package com.selvanex.mobile.platform.cloudcomposite.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import unnamed.jym;

/**
 * Data carries the same businessId and taskId keys as the make response, plus the same file fields
 * that each CloudCompositeQueryListResponse item has.
 */
public class CloudCompositeQueryResponse extends BaseResponse {

    @jym(a = "data")
    public Data data;

    public class Data {

        @jym(a = "templateCode")
        public String templateCode;

        @jym(a = "businessId")
        public String businessId;

        @jym(a = "taskId")
        public String taskId;

        @jym(a = "fileId")
        public String fileId;

        @jym(a = "fileUrl")
        public String fileUrl;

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
