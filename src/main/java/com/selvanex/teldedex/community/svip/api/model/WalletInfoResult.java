package com.selvanex.teldedex.community.svip.api.model;

import java.util.List;

/**
 * The wallet: its currency accounts and the bound pay account.
 */
public class WalletInfoResult {
    public List<WalletAccountInfo> accounts;
    public PayAccountInfo payAccountInfo;

    public static class PayAccountInfo {
        public String nickName;
        public String payAccount;
    }
}
