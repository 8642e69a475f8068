/*
 * The reply to a notice query: user id, state, product id, and noticeType and noticeAccount as
 * VipNoticeSetReq names them.
 */
package com.selvanex.mobile.platform.iap.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

public class VipNoticeGetResp extends BaseResponse {
    public Data data;

    public static class Data {
        public String userId;
        public int state;
        public int noticeType;
        public String noticeAccount;
        public String productId;
    }
}
