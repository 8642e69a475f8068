/*
 * A response body holding a list of entries, each with an int id and three strings. All fields
 * start non-null (an empty list and empty strings), so a freshly built object can be read without
 * null checks.
 */
package com.selvanex.moblie.component.feedbackapi.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The help-center entries: questions and courses, each with its config id, title and model code.
 */
public class FAQResult extends BaseResponse {
    /**
     * getData hands back this same list object, so a caller that changes it changes the response
     * itself.
     */
    private List<FAQInfo> data = new ArrayList<>();

    public List<FAQInfo> getData() {
        return data;
    }

    public static class FAQInfo {
        private int vcmConfigId;
        private String configTitle = "";
        private String modelCode = "";
        private String configUrl = "";

        public int getVcmConfigId() {
            return vcmConfigId;
        }

        public String getConfigTitle() {
            return configTitle;
        }

        public String getModelCode() {
            return modelCode;
        }

        public String getConfigUrl() {
            return configUrl;
        }
    }
}
