package com.selvanex.plugin.net.vivavideo.common.model;

import com.google.gson.annotations.SerializedName;


/**
 * Request body carrying a single coupon code, serialized under the JSON key couponCode.
 */
public class CouponUnlock {
    @SerializedName("couponCode")
    public String couponCode;

    public CouponUnlock(String couponCode) {
        this.couponCode = couponCode;
    }
}
