// Stand-in for the PRDownloader library (not served): com.downloader.OnDownloadListener, the
// result listener of a download (see PRDownloader): onDownloadComplete() on completion, onError(error) on failure;
// both on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
