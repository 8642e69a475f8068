package com.selvanex.mobile.platform.download;

/**
 * A file to fetch from url into dir/fileName.
 */
public class DownloadRequest {
    public final String url;
    public final String dir;
    public final String fileName;

    public DownloadRequest(String url, String dir, String fileName) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }
}
