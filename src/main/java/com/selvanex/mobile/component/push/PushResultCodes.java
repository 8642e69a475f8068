/*
 * Maps the four push result codes to fixed lowercase names for analytics; any other code gets a
 * name built from its number.
 */
package com.selvanex.mobile.component.push;

/**
 * Names of the push show/click result codes, as reported in analytics.
 */
public final class PushResultCodes {
    public static final int SUCCESS = 0;
    public static final int DISABLED = 1;
    public static final int DUPLICATE = 2;
    public static final int NO_PERMISSION = 3;

    public static String getResultName(int code) {
        switch (code) {
            case SUCCESS:
                return "success";
            case DISABLED:
                return "disabled";
            case DUPLICATE:
                return "duplicate";
            case NO_PERMISSION:
                return "no_permission";
            default:
                // Unknown codes stay distinguishable, e.g. 7 becomes error_7.
                return "error_" + code;
        }
    }
}
