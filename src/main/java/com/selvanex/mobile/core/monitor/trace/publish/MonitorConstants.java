package com.selvanex.mobile.core.monitor.trace.publish;

import unnamed.CommunityUsageReporter;

/**
 * Reports the outcome of each video publish (the completion step of the upload queue).
 */
public final class MonitorConstants {
    private MonitorConstants() {
    }

    public static void reportSuccess() {
        CommunityUsageReporter.logEvent("Publish_Monitor_Success");
    }

    public static void reportError(long code, String detail) {
        CommunityUsageReporter.logEvent("Publish_Monitor_Fail", code, detail);
    }
}
