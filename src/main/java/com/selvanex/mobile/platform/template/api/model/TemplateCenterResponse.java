/*
 * Server answer with template groups for the template center; each entry gives a group's code,
 * model, texts, image URLs, counts and flags, plus an update time.
 */
package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Template groups of several models for the template center (getTemplateGroupListByModel).
 */
public class TemplateCenterResponse extends BaseResponse {

    public List<Data> data;

    /**
     * Same fields as TemplateGroupListResponse.Data, but a distinct type, so values must be copied
     * across.
     */
    public static class Data {
        public String groupCode;
        public String model;
        public String title;
        public String intro;
        public String iconUrl;
        public String bannerUrl;
        public String coverUrl;
        public String showImg;
        public String previewUrl;
        public String todoCode;
        public String lang;
        public int orderNo;
        public int newFlag;
        public int newCount;
        public int templateCount;
        public int rightFlag;
        public long updateTime;
    }
}
