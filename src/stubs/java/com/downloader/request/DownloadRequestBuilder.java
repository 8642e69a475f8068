// Stand-in for the PRDownloader library (not served): com.downloader.request.DownloadRequestBuilder,
// the builder of a DownloadRequest (see PRDownloader).
package com.downloader.request;

import com.downloader.Priority;

/** Builder: setPriority sets the priority (MEDIUM unless set). */
public final class DownloadRequestBuilder {
    final String url;
    final String dir;
    final String fileName;
    Priority priority = Priority.MEDIUM;

    public DownloadRequestBuilder(String url, String dir, String fileName) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    public DownloadRequestBuilder setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
