package com.selvanex.mobile.platform.download;

/**
 * A failed download, as an exception.
 */
public class DownloadException extends Exception {
    public final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }
}
