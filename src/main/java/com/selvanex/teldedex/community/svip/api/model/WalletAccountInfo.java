package com.selvanex.teldedex.community.svip.api.model;

/**
 * One currency account of the wallet ("xy_virtual_gold", "xy_virtual_diamond") and its amount.
 */
public class WalletAccountInfo {
    public String currencyCode;
    public Double amount;
}
