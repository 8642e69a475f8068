package com.selvanex.mobile.platform.cloudcomposite.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import unnamed.jym;

/**
 * data stays null until it is populated, so check it before reading taskId or businessId.
 */
public class CloudCompositeMakeResponse extends BaseResponse {

    @jym(a = "data")
    public Data data;

    public class Data {

        @jym(a = "businessId")
        public String businessId;

        @jym(a = "taskId")
        public String taskId;

        @jym(a = "engineCode")
        public String engineCode;

        @jym(a = "engineMessage")
        public String engineMessage;
    }
}
