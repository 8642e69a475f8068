package com.selvanex.mobile.platform.httpcore;

/**
 * Who a request is made for, when it is not the session's user (e.g. the purchase account).
 */
public class RequestContext {
    public String produceId;
    public String uid;
    public String userId;
    public String token;
    public String userToken;
}
