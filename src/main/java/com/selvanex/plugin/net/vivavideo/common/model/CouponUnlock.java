package com.selvanex.plugin.net.vivavideo.common.model;

import unnamed.SerializedName;

/**
 * Request body that carries only the coupon code.
 */
public class CouponUnlock {
    @SerializedName("couponCode")
    public String couponCode;

    public CouponUnlock(String couponCode) {
        this.couponCode = couponCode;
    }
}
