package com.selvanex.mobile.platform.iap.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * The user's VIP memberships: type, whether still valid, and end time.
 */
public class VipQueryResp extends BaseResponse {
    public List<Data> data;

    public static class Data {
        public String vipType;
        public boolean valid;
        public long endTime;
    }
}
