package com.selvanex.teldedex.community.svip.api.model;

/**
 * A wallet commodity, by code.
 */
public class CommodityInfo {
    public String commodityCode;
    public String title;
    public int amount;
}
