/*
 * Kind of media to upload, each with the integer code sent as the make request's file type.
 */
package com.selvanex.mobile.component.cloudcomposite.callback;

public enum MediaType {
    VIDEO(1),
    IMAGE(2);

    private int value;

    MediaType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
