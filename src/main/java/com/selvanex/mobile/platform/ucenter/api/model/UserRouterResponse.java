package com.selvanex.mobile.platform.ucenter.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of userRouter: type 2 means the account lives in another zone, given in zone.
 */
public class UserRouterResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public int type;
        public String zone;
    }
}
