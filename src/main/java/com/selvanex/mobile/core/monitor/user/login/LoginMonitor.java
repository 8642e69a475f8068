/*
 * Counts sign-in successes, failures and cancels in static fields for the process lifetime and
 * reports each outcome with its running count.
 */
package com.selvanex.mobile.core.monitor.user.login;

import unnamed.CommunityUsageReporter;

/**
 * Counts sign-in outcomes and reports each one.
 */
public final class LoginMonitor {
    private static int successCount;
    private static int failCount;
    private static int cancelCount;

    private LoginMonitor() {
    }

    public static synchronized void onLoginSuccess() {
        successCount++;
        CommunityUsageReporter.logEvent("Login_Monitor_Success", successCount);
    }

    /**
     * The failure event carries the code, the detail and the count, e.g. a second failure sends
     * count 2.
     */
    public static synchronized void onLoginFailed(int code, String detail) {
        failCount++;
        CommunityUsageReporter.logEvent("Login_Monitor_Fail", code, detail, failCount);
    }

    public static synchronized void onLoginCancel() {
        cancelCount++;
        CommunityUsageReporter.logEvent("Login_Monitor_Cancel", cancelCount);
    }
}
