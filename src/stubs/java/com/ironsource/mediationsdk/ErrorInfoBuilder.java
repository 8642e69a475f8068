// Stand-in for the ironSource mediation SDK: no ad network is reached, so interstitials never become available.

package com.ironsource.mediationsdk;

public class ErrorInfoBuilder {
    public static ErrorInfo build(String message, String adUnit) {
        return new ErrorInfo(508, adUnit + " " + message);
    }
}
