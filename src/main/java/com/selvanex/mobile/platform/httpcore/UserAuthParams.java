package com.selvanex.mobile.platform.httpcore;

/**
 * The user a request is made for.
 */
public class UserAuthParams {
    public String uid;
    public String token;
}
