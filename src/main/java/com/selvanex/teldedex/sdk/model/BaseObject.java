package com.selvanex.teldedex.sdk.model;

/**
 * Base of the listed models: their place in a list (lower first).
 */
public class BaseObject {
    public int mOrderNum;
}
