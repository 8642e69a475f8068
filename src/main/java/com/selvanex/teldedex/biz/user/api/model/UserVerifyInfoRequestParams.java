/*
 * Request body for user verification info: device app info (mobile type, platform and version) and
 * the list of requested fields.
 */
package com.selvanex.teldedex.biz.user.api.model;

import java.util.List;

public class UserVerifyInfoRequestParams {
    public AppInfoBean appInfo;
    public List<String> fields;

    public static class AppInfoBean {
        public String mobileType;
        public String platform;
        public String platformVersion;
    }
}
