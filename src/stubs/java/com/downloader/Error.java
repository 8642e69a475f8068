// Stand-in for the PRDownloader library (not served): com.downloader.Error, the failure of a
// download (see PRDownloader).
package com.downloader;

public final class Error {
    public final int responseCode;
    public final Throwable cause;

    public Error(int responseCode, Throwable cause) {
        this.responseCode = responseCode;
        this.cause = cause;
    }
}
