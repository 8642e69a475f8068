package com.selvanex.mobile.platform.download;

/**
 * Why a download failed: the HTTP status (or -1 for an I/O error) and a message.
 */
public class DownloadError {
    public final int code;
    public final String message;

    public DownloadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
