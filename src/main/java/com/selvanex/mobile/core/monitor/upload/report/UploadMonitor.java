package com.selvanex.mobile.core.monitor.upload.report;

import unnamed.CommunityUsageReporter;

/**
 * Reports failed file uploads of the publish queue.
 */
public final class UploadMonitor {
    private UploadMonitor() {
    }

    public static void onUploadError(int code, String detail) {
        CommunityUsageReporter.logEvent("Upload_Monitor_Fail", code, detail);
    }
}
