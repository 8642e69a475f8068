package com.selvanex.mobile.platform.ucenter.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of login and token: the user's id and token, or (code 10103007) the zone the user lives
 * in.
 */
public class LoginResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public long uid;
        public String token;
        public String zone;
    }
}
