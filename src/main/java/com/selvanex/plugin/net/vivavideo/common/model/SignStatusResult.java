package com.selvanex.plugin.net.vivavideo.common.model;

import com.google.gson.annotations.SerializedName;


/**
 * Subscription status reply, with the JSON key channel mapped to platform. isSuccessful is true
 * only when subscribeStatus equals 1, so 0, 2 or any other value reads as false.
 */
public class SignStatusResult {
    private static final int GOODS_SIGN_RELATION = 1;
    @SerializedName("channel")
    public String platform;
    @SerializedName("subscribeStatus")
    public int subscribeStatus;

    public SignStatusResult(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public boolean isSuccessful() {
        return 1 == this.subscribeStatus;
    }
}
