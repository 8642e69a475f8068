package com.selvanex.teldedex.router.user.model;

/**
 * A user's decorations (avatar border, star effect, backdrop).
 */
public class UserBusinessInfo {
    public BusinessInfo headBorder;
    public BusinessInfo starEffect;
    public BusinessInfo backdrop;


    public static class BusinessInfo {
        public String id;
        public String url;
        public String expireTime;
    }
}
