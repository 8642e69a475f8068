package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Templates matching a search keyword (searchTemplate).
 */
public class TemplateSearchResponse extends BaseResponse {

    public int count;

    public List<Data> data;

    public static class Data {
        public String templateCode;
        public String groupCode;
        public String model;
        public String title;
        public String titleFromTemplate;
        public String introFromTemplate;
        public String iconFromTemplate;
        public String ttid;
        public String tcid;
        public String subTcid;
        public String templateExtend;
        public String templateRule;
        public String downUrl;
        public String previewurl;
        public String showImg;
        public String eventCode;
        public String todoCode;
        public String creatorId;
        public String creatorName;
        public String creatorAvatarUrl;
        public String lang;
        public int width;
        public int height;
        public int version;
        public int orderNo;
        public int newFlag;
        public int hotFlag;
        public List<Integer> rights;
        public long updateTime;
    }
}
