/*
 * Reads device identifiers, each in its own static method: the advertising id info from Play
 * services, the IMEI through TelephonyManager, the Android id from secure settings, and the MAC
 * address of the wlan0 interface. The advertising id, IMEI and MAC readers catch every exception
 * and answer null or "". getAndroidId has no catch and maps only a null setting to "".
 */
package com.selvanex.mobile.platform.mediasource.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.NetworkInterface;
import java.util.Collections;

/** The device identifiers that attribution reports carry; each is null or "" when unavailable. */
public final class AdvertisingIdProvider {
    private AdvertisingIdProvider() {
    }

    /** Google's advertising id, or null without Play services (blocking: call off the main thread). */
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            // Any exception, including one from missing Play services, ends as null, so callers
            // must check for it.
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm != null ? tm.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (Exception e) {
            // Needs READ_PHONE_STATE, and from Android 10 privileged access.
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff", or "". */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, in any letter case, is read. When none exists,
                // the loop ends and "" is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two lower-case hex digits, for example the byte -1 becomes
                    // "ff", because %02x prints a byte's two's-complement value.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
