package com.selvanex.moblie.component.feedbackapi.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

/**
 * Whether support has answered something the user has not read yet.
 */
public class NewMessageStateResult extends BaseResponse {
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean isNew;

        public boolean isNew() {
            return isNew;
        }
    }
}
