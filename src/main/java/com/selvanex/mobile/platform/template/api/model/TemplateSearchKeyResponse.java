/*
 * Server answer listing search keywords, each with an order number.
 */
package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Search keywords offered by the server (getSearchKeyword).
 */
public class TemplateSearchKeyResponse extends BaseResponse {

    public List<Data> data;

    public static class Data {
        public String keyword;
        public int orderNo;
    }
}
