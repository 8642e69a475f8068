package com.selvanex.mobile.platform.support.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import unnamed.JsonParams;
import unnamed.jym;

public class AppConfigResponse extends BaseResponse {
    @jym(a = "data")
    public Data data;

    /**
     * Non-static inner class, so it needs an enclosing AppConfigResponse instance.
     */
    public class Data {
        @jym(a = "userPowerList")
        public String[] userPowerList;

        /**
         * Mapped as one String, not an array like userPowerList.
         */
        @jym(a = "abTagList")
        public String abTagList;

        @jym(a = "efficacyList")
        public JsonParams efficacyList;
    }
}
