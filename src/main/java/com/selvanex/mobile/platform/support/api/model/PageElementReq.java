package com.selvanex.mobile.platform.support.api.model;

/**
 * Asks for the elements of some pages, for this country and install type (deliveryType 2 organic,
 * 3 non-organic with its media source in detailDelivery).
 */
public class PageElementReq {
    public String[] pageKeys;
    public String countryCode;
    public int deliveryType;
    public String detailDelivery;
}
