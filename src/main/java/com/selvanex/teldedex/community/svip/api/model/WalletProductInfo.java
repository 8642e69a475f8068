package com.selvanex.teldedex.community.svip.api.model;

/**
 * A recharge product of the wallet: code, title, description, price in cents and what it adds
 * (content, the amount of gold).
 */
public class WalletProductInfo {
    public String commodityCode;
    public String title;
    public String description;
    public int amount;
    public String content;
    public boolean select;
}
