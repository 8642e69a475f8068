package com.selvanex.plugin.net.vivavideo.common.model;

import com.google.gson.annotations.SerializedName;


/**
 * Request body with a single order id under key orderId. The no-argument constructor leaves
 * orderId null.
 */
public class OrderStatusParam {
    @SerializedName("orderId")
    public String orderId;

    public OrderStatusParam() {
    }

    public OrderStatusParam(String orderId) {
        this.orderId = orderId;
    }
}
