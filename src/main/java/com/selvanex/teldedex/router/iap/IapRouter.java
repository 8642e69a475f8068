package com.selvanex.teldedex.router.iap;

/**
 * Purchase types shared with the web pages.
 */
public class IapRouter {

    /**
     * A purchase asked for by a web page, and how it ended.
     */
    public static class IapPayResult {
        public String goodsId;
        public boolean success;
        public int errorCode;
        public String message;
    }
}
