package com.selvanex.teldedex.community.svip.api.model;

/**
 * The answer to a withdrawal request.
 */
public class WalletWithDrawInfo {
    public String orderId;
}
