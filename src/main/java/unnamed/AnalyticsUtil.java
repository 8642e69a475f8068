/*
 * Sends pay-module events to Firebase Analytics. Each Param becomes a string entry in a Bundle,
 * and logEvent sends the bundle under the event name with the application context. The other
 * methods are shorthands with fixed event names and parameter keys. A failure to send is printed,
 * not thrown.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvanex.teldedex.YuMeApplication;
import com.selvanex.teldedex.videoinapp.payment.PayResult;

/**
 * Pay-module events for analytics, with their parameters. Events are sent at once.
 */
public final class AnalyticsUtil {

    /** One event parameter. */
    public static final class Param {
        final String key;
        final String value;

        Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static Param param(String key, String value) {
        return new Param(key, value);
    }

    public static void logEvent(String event, Param... params) {
        Bundle bundle = new Bundle();
        for (Param p : params) {
            // A later parameter with the same key replaces the earlier one in the bundle.
            bundle.putString(p.key, p.value);
        }
        try {
            // Exceptions from getting the Firebase instance or from logging are caught here, so
            // callers go on even when the report fails.
            FirebaseAnalytics.getInstance(YuMeApplication.getAppContext()).logEvent(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(String event, Param... params) {
        logEvent(event, params);
    }

    public static void trackEvent(String event, String action) {
        // Shorthand for an event with the single parameter "action".
        logEvent(event, param("action", action));
    }

    public static void trackClick(String name) {
        logEvent("Iap_Click", param("name", name));
    }

    public static void reportEvent(String name) {
        logEvent("Iap_Event", param("name", name));
    }

    public static void reportRemoteValue(String value) {
        logEvent("Remote_Config_Value", param("value", value));
    }

    /** A payment made while pay results are not passed on. */
    public static void report() {
        // No parameters are given, so the event goes out with an empty bundle.
        logEvent("Iap_Pay_Result_Unhandled");
    }

    public static void reportPurchase(boolean success, String skuId, String message, int code, String templateId,
            String orderId, PayResult result, String channel) {
        // Non-string values are turned into text: success true becomes "true" and code 0 becomes
        // "0".
        logEvent("Iap_Purchase_Result", param("success", String.valueOf(success)), param("sku", skuId),
                param("message", message), param("code", String.valueOf(code)), param("templateId", templateId),
                param("orderId", orderId), param("channel", channel));
    }

    /** Events go out as they are logged, so nothing waits here. */
    public static void flush() {
    }

    /** The report text of a VIP status: 1 VIP, 2 expired, otherwise none. */
    public static String getVipStatus(int status) {
        switch (status) {
            case 1:
                return "vip";
            case 2:
                return "expired";
            default:
                return "none";
        }
    }
}
