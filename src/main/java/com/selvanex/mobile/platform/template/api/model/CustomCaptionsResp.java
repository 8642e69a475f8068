/*
 * Server answer listing caption entries, each one a text with its language code.
 */
package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Custom captions offered for subtitles.
 */
public class CustomCaptionsResp extends BaseResponse {

    public List<Data> data;

    public static class Data {
        public String text;
        public String lang;
    }
}
