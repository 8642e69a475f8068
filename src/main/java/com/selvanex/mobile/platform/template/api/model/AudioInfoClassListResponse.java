/*
 * Server answer with the audio items of one class and a count; each entry carries track details
 * and optional commodity fields.
 */
package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Audio of one class.
 */
public class AudioInfoClassListResponse extends BaseResponse {

    public int count;

    public List<Data> data;

    public static class Data {
        public String audioInfoId;
        public String audioClassCode;
        public String name;
        public String author;
        public String coverUrl;
        public String audioUrl;
        /**
         * Duration arrives as text here, not as a number.
         */
        public String duration;
        public String extend;
        public String commodityCode;
        public String commodityTitle;
        public String commodityLinkKey;
        /**
         * Boxed, so it can be null where a primitive would read 0.
         */
        public Float commodityAmount;
    }
}
