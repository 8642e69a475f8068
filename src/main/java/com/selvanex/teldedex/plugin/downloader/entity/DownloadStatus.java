package com.selvanex.teldedex.plugin.downloader.entity;

/**
 * How far one download has got: bytes written so far and the file's size (0 while unknown).
 */
public class DownloadStatus {
    public final long downloadSize;
    public final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Percent done, 0 to 100. */
    public double getPercent() {
        return totalSize > 0 ? downloadSize * 100.0 / totalSize : 0;
    }

    /** Whole percent done. */
    public long getProgress() {
        return (long) getPercent();
    }
}
