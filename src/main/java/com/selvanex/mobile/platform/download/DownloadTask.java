/*
 * A DownloadRequest under another name; its constructor hands url, dir and file name unchanged to
 * DownloadRequest.
 */
package com.selvanex.mobile.platform.download;

/**
 * A download started through ServiceFactory.getDownloader().
 */
public class DownloadTask extends DownloadRequest {

    public DownloadTask(String url, String dir, String fileName) {
        super(url, dir, fileName);
    }
}
