/*
 * Keeps per-process counts of payment successes and failures and logs an analytics event for each,
 * carrying the running count.
 */
package com.selvanex.mobile.core.monitor.iap.event;

import unnamed.AnalyticsUtil;

/**
 * Counts payment outcomes and reports each one.
 */
public final class PayEventMonitor {
    private static int successCount;
    private static int failCount;

    /**
     * Synchronized so each increment and the count it sends stay paired across threads; the counts
     * start at zero with each process.
     */
    public static synchronized void onPaySuccess() {
        successCount++;
        AnalyticsUtil.logEvent("Pay_Monitor_Success", AnalyticsUtil.param("count", String.valueOf(successCount)));
    }

    public static synchronized void onPayFail(int code, String message) {
        failCount++;
        AnalyticsUtil.logEvent("Pay_Monitor_Fail", AnalyticsUtil.param("code", String.valueOf(code)),
                AnalyticsUtil.param("message", message), AnalyticsUtil.param("count", String.valueOf(failCount)));
    }
}
