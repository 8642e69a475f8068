// Stand-in for the PRDownloader library (not served): com.downloader.PRDownloader, a small file
// downloader: PRDownloader.download(url, dir, fileName) makes a request, DownloadRequest.start(listener)
// runs it on a background thread with OkHttp.
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    /** A request that saves url as dir/fileName. */
    public static DownloadRequestBuilder download(String url, String dir, String fileName) {
        return new DownloadRequestBuilder(url, dir, fileName);
    }
}
