/*
 * A reply whose data wraps one list of EeyefulInfo entries. Each entry holds a media item's id,
 * duration (as text), cover and audio addresses, author, extension text and the commodity link key
 * that ties it to a purchase.
 */
package com.selvanex.mobile.platform.iap.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * One page of the stock-media items the user has rights to.
 */
public class RightTempResp extends BaseResponse {
    public Data data;

    public static class Data {
        public List<EeyefulInfo> eeyefulList;
    }

    public static class EeyefulInfo {
        public String audioInfoId;
        public String extend;
        public String duration;
        public String coverUrl;
        public String audioUrl;
        public String commodityLinkKey;
        public String author;
    }
}
