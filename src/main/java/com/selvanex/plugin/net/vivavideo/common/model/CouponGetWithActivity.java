package com.selvanex.plugin.net.vivavideo.common.model;

/**
 * Asks for the coupon an activity gives, in a country.
 */
public class CouponGetWithActivity {
    public String country;
    public String activityId;
}
