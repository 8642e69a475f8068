/*
 * Server answer pairing each template group code with its number of new templates.
 */
package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Number of new templates per group.
 */
public class TemplateGroupNewCountResp extends BaseResponse {

    public List<Data> data;

    public static class Data {
        public String groupCode;
        public int newCount;
    }
}
