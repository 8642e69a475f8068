package com.selvanex.mobile.platform.support.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Elements configured for app pages (such as "subscription_page"): their keys and style content.
 */
public class PageElementResp extends BaseResponse {
    public List<PageElementInfo> data;

    public static class PageElementInfo {
        public String pageKey;
        public String elementKey;
        public String styleContent;
    }
}
