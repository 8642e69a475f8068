package com.selvanex.teldedex.community.svip.api.model;

/**
 * One entry of the wallet's income and spending: business type (1 diamonds, 2 money, 3 and 4
 * gold), in (opType 0) or out, amount, state and time (epoch ms).
 */
public class WalletInComeItem {
    public int businessType;
    public int opType;
    public double num;
    public int state;
    public long createTime;
    public ExtendInfo extendInfo;

    public static class ExtendInfo {
        public String puiddigest;
        public int ver;
    }
}
