package com.selvanex.teldedex.community.common.model;

/**
 * A community server answer that did not work, with its code and message.
 */
public class CommonResponseErrorException extends RuntimeException {
    public final int code;

    public CommonResponseErrorException(int code, String message) {
        super(message);
        this.code = code;
    }
}
