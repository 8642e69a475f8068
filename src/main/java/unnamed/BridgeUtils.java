/*
 * Static helpers for the H5 bridge: null-tolerant reads of call parameters, JSON-or-text parsing,
 * reading raw resources as text, posting work to the main thread through one shared Handler, and
 * classifying the active network. Problems give null, the text itself, a default or "fail" rather
 * than an exception.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Helpers of the H5 bridge: reading call parameters, the main thread, raw pages, the network. */
public final class BridgeUtils {
    /**
     * Bound to the main looper when the class loads, so post and postDelayed run their tasks on
     * the UI thread whichever thread calls them.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BridgeUtils() {
    }

    /** The parameter as text, or null when absent or null. */
    public static String getString(JSONObject params, String key) {
        // Absent keys and JSON nulls both give null here, so callers can tell them apart from an
        // empty string.
        if (params == null || !params.has(key) || params.isNull(key)) {
            return null;
        }
        return params.optString(key);
    }

    public static int getInt(JSONObject params, String key, int defaultValue) {
        // A missing key, or a value that cannot be read as a number, gives defaultValue; optInt
        // also accepts numeric strings such as "5".
        return params != null ? params.optInt(key, defaultValue) : defaultValue;
    }

    public static boolean getBoolean(JSONObject params, String key, boolean defaultValue) {
        return params != null ? params.optBoolean(key, defaultValue) : defaultValue;
    }

    /** JSON text as a JSONObject or JSONArray; other text as it is. */
    public static Object parseValue(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Only the first value is read. "{\"a\":1}" gives a JSONObject, while "42" or "true"
            // parse but are neither object nor array, so the text "42" is returned; malformed JSON
            // also falls back to the text.
            Object value = new JSONTokener(text).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value;
            }
        } catch (Exception ignored) {
        }
        return text;
    }

    /** A raw resource (res/raw) as UTF-8 text, or null. */
    public static String readRaw(int resId) {
        // try-with-resources closes the stream; any failure, including an unknown resource id, is
        // logged and gives null.
        try (InputStream in = AppContextProvider.getContext().getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are decoded at once after reading in 4096-byte chunks, so a multi-byte
            // UTF-8 character split across two chunks still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            BridgeLog.logException();
            return null;
        }
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile", or "fail" without a connection. */
    @SuppressWarnings("deprecation")
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager, or no active network that is connected, the result is
        // "fail".
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "fail";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Cellular subtypes map to generations; a non-Wi-Fi network with an unlisted subtype, such
        // as Ethernet with an unknown subtype, gives "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }
}
