package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Identifiers of this device: the fingerprint (hardware and Android id), the device uid (from the
 * Android id) and the v2 uid (a random id kept by the app).
 */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getFingerprint(Context context) {
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.FINGERPRINT + "|" + androidId(context);
    }

    public static String getDevUid(Context context) {
        String androidId = androidId(context);
        return TextUtils.isEmpty(androidId) ? "" : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getDevUidV2(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_uid", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid_v2", null);
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString("uid_v2", uid).apply();
        }
        return uid;
    }

    @SuppressLint("HardwareIds")
    private static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
