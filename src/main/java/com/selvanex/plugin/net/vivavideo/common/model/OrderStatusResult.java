package com.selvanex.plugin.net.vivavideo.common.model;

import com.google.gson.annotations.SerializedName;


/**
 * Order status reply. isSuccessful compares orderStatus with "success" ignoring case, so a null or
 * any other status yields false.
 */
public class OrderStatusResult {
    private static final String RESULT_CODE_SUCCESS = "success";
    @SerializedName("orderStatus")
    public String orderStatus;

    public boolean isSuccessful() {
        return "success".equalsIgnoreCase(this.orderStatus);
    }
}
