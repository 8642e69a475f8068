package com.selvanex.mobile.core.monitor.trace.publish;

import unnamed.StatsReporter2;

/**
 * Reports the outcome of each video publish (the completion step of the upload queue).
 */
public final class MonitorConstants {
    private MonitorConstants() {
    }

    public static void reportSuccess() {
        StatsReporter2.logEvent("Publish_Monitor_Success");
    }

    public static void reportError(long code, String detail) {
        StatsReporter2.logEvent("Publish_Monitor_Fail", code, detail);
    }
}
