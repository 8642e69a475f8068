/*
 * Verification status result: third-party real-name state with its SNS, real-name status and
 * phone-verification status, each kept as a string.
 */
package com.selvanex.teldedex.biz.user.api.model;

public class UserVerifyInfoResult {
    public ThirdSNSBean thirdRealname;
    public StatusBean realname;
    public StatusBean phoneverify;

    public static class ThirdSNSBean {
        public String status;
        public String sns;
    }

    public static class StatusBean {
        public String status;
    }
}
