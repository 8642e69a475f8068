package com.selvanex.mobile.platform.iap.model;

/**
 * Reports a store order to the server so that it grants what was bought.
 */
public class PaymentReq {
    public int payType;
    public String token;
    public PaymentOrderReq order;
    public String countryCode;
    public String msgTag;
    public String vcgProductId;
    public String vcgUserId;
    public String vcgToken;
}
