/*
 * Server answer listing audio classes; each Data entry holds a class code, display name, cover URL
 * and an order number.
 */
package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Audio classes.
 */
public class AudioClassListResponse extends BaseResponse {

    public List<Data> data;

    public static class Data {
        public String audioClassCode;
        public String name;
        public String coverUrl;
        public int orderNo;
    }
}
