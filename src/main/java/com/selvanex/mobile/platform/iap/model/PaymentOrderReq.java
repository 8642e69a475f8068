/*
 * Plain string fields that PaymentReq carries as its order field.
 */
package com.selvanex.mobile.platform.iap.model;

public class PaymentOrderReq {
    public String signature;
    public String originalJson;
    public String revenue;
    public String currency;
    public String extra;
}
