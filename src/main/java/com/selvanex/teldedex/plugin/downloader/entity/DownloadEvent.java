package com.selvanex.teldedex.plugin.downloader.entity;

/**
 * One state change of a download. Flags: 9990 not started, 9991 waiting for a free slot,
 * 9992 running (with progress), 9994 finished, 9995 failed or cancelled.
 */
public class DownloadEvent {
    public static final int NORMAL = 9990;
    public static final int WAITING = 9991;
    public static final int STARTED = 9992;
    public static final int COMPLETED = 9994;
    public static final int FAILED = 9995;

    private final int flag;
    private final DownloadStatus status;

    public DownloadEvent(int flag, DownloadStatus status) {
        this.flag = flag;
        this.status = status;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getStatus() {
        return status;
    }
}
