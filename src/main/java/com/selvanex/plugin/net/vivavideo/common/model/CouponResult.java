/*
 * Coupon response holding a status code, data and message. isSuccessful treats code 0 as success.
 */
package com.selvanex.plugin.net.vivavideo.common.model;

import unnamed.CouponData;

public class CouponResult {
    private static final int RESPONSE_SUCCESS = 0;
    public int code;
    public CouponData data;
    public String message;

    public boolean isSuccessful() {
        return this.code == 0;
    }
}
