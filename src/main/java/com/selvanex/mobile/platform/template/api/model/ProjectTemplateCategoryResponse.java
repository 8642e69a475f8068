/*
 * Server answer listing project template categories, each with a code, a title and an order
 * number.
 */
package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Categories of project templates.
 */
public class ProjectTemplateCategoryResponse extends BaseResponse {

    public List<Data> data;

    public static class Data {
        public String categoryCode;
        public String title;
        public int orderNo;
    }
}
