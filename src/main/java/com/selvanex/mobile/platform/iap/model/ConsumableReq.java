package com.selvanex.mobile.platform.iap.model;

import java.util.List;

/**
 * Pays for commodities from the virtual-currency balance.
 */
public class ConsumableReq {
    public int payType;
    public String countryCode;
    public List<String> commodityCodeList;
    public int vcgProductId;
    public String vcgUserId;
    public String vcgToken;
    public String lang;
}
