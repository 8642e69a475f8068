package com.selvanex.mobile.platform.iap.model;

/**
 * Asks for the VIP goods configured for this brand, language and user type.
 */
public class VipGoodsReq {
    public String brandId;
    public String lang;
    public int userType;
    public int freeTrialDays;
    public String fineChannel;

    public VipGoodsReq(String brandId, String lang, int userType, int freeTrialDays) {
        this.brandId = brandId;
        this.lang = lang;
        this.userType = userType;
        this.freeTrialDays = freeTrialDays;
    }
}
