/*
 * Returns the SIM card's ISO country code in upper case and keeps it in a static field after the
 * first call.
 */
package com.selvanex.teldedex.common.model;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCountryCodeHelper {
    private static String simCountryCode = null;

    public static String getCountryCode(Context context) {
        if (simCountryCode != null) {
            return simCountryCode;
        } else {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null && tm.getSimCountryIso() != null) {
                    simCountryCode = tm.getSimCountryIso().toUpperCase();
                }
            }

            // A code that can't be read is stored as "", so later calls return it without asking
            // again.
            if (simCountryCode == null) {
                simCountryCode = "";
            } else if (simCountryCode.contains("\u0130")) {
                simCountryCode = simCountryCode.replace("\u0130", "I");
            }
            return simCountryCode;
        }
    }
}
