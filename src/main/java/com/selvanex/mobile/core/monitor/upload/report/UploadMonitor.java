package com.selvanex.mobile.core.monitor.upload.report;

import unnamed.StatsReporter2;

/**
 * Reports failed file uploads of the publish queue.
 */
public final class UploadMonitor {
    private UploadMonitor() {
    }

    public static void onUploadError(int code, String detail) {
        StatsReporter2.logEvent("Upload_Monitor_Fail", code, detail);
    }
}
