package com.selvanex.mobile.component.cloudcomposite.core;

/**
 * A failed step of a cloud composite task, with the server's or uploader's error code.
 */
public class CloudCompositeException extends Exception {

    private final int code;

    public CloudCompositeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
