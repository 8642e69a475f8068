/*
 * String constants naming where a login was started from. Each value is a short lowercase tag, and
 * "other" covers the remaining positions.
 */
package com.selvanex.teldedex.router.user;

public class LoginUserBehaviorUtils {

    /**
     * 来源:欢迎页
     */
    public static final String LOGIN_POSITION_WELCOME = "startvideo";

    /**
     * 来源:我的
     */
    public static final String LOGIN_POSITION_ME = "me";
    /**
     * 来自 UPLOAD
     */
    public static final String LOGIN_POSITION_UPLOAD = "upload";

    /**
     * 其他位置
     */
    public static final String LOGIN_POSITION_OHTER = "other";
}
