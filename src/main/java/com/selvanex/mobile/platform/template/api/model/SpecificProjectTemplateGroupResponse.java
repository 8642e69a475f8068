/*
 * Server answer for one page of project templates; the entries sit in data.list beside
 * data.totalCount, one level deeper than in the other list answers.
 */
package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * A page of project templates of one category.
 */
public class SpecificProjectTemplateGroupResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public int totalCount;
        public List<Data> list;

        /**
         * Each entry gives the template's media URLs, its pixel size and a last update time as a
         * long.
         */
        public static class Data {
            public String projectTemplateId;
            public String categoryCode;
            public String title;
            public String coverUrl;
            public String videoUrl;
            public String downUrl;
            public int width;
            public int height;
            public long updateTime;
        }
    }
}
