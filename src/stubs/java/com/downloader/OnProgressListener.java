// Stand-in for the PRDownloader library (not served): com.downloader.OnProgressListener, the
// progress listener of a download (see PRDownloader), on the main thread. The library passes one
// Progress (currentBytes, totalBytes); this stand-in passes the two numbers.
package com.downloader;

public interface OnProgressListener {
    void onProgress(long downloaded, long total);
}
