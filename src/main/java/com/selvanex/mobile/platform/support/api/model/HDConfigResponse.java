package com.selvanex.mobile.platform.support.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import unnamed.jym;

public class HDConfigResponse extends BaseResponse {
    @jym(a = "data")
    public Data data;

    public class Data {
        /**
         * All three versions stay Strings; nothing here parses them as numbers.
         */
        @jym(a = "engineVersion")
        public String engineVersion;

        @jym(a = "configFileVer")
        public String configFileVer;

        @jym(a = "hdConfigVer")
        public String hdConfigVer;
    }
}
