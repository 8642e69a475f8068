// Stand-in for the PRDownloader library (not served): com.downloader.OnDownloadListener, the
// result listener of a download (see PRDownloader): EG() on completion, e(error) on failure; both
// on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void EG();

    void e(Error error);
}
