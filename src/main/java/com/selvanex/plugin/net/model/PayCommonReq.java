package com.selvanex.plugin.net.model;

/**
 * A pay request that is sent as its JSON.
 */
public abstract class PayCommonReq {
    public abstract String convertToJson();
}
