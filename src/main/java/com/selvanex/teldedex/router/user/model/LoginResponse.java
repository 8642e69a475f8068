package com.selvanex.teldedex.router.user.model;

import java.util.List;

/**
 * Answer of the token refresh: the new token and the community permissions.
 */
public class LoginResponse {
    public TokenBean tokenBean;
    public List<String> permissionList;


    public static class TokenBean {
        public String token;
        public long tokenExpireTime;
    }
}
