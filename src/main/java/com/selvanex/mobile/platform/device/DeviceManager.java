package com.selvanex.mobile.platform.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.mobile.platform.device.model.DeviceConfig;
import com.selvanex.mobile.platform.device.model.DeviceInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

import unnamed.AppContextProvider;

/**
 * Registers this device: the device id is derived from the fingerprint and kept, with a device user
 * id, until the fingerprint changes. The result is 1 when the stored registration is still good and
 * 2 when the device was registered anew.
 */
public final class DeviceManager {
    private static final String PREFS = "platform_device";
    private static DeviceInfo deviceInfo;

    private DeviceManager() {
    }

    public static synchronized void register(DeviceConfig config) {
        String deviceId = UUID.nameUUIDFromBytes(String.valueOf(config.fingerprint).getBytes(StandardCharsets.UTF_8)).toString();
        DeviceInfo stored = getDeviceInfo();
        int result;
        if (stored.deviceId != null && stored.deviceId.equals(deviceId) && !TextUtils.isEmpty(stored.duid)) {
            result = 1;
        } else {
            stored.deviceId = deviceId;
            stored.duid = UUID.randomUUID().toString().replace("-", "");
            result = 2;
        }
        stored.countryCode = config.countryCode;
        stored.zoneCode = config.zoneCode;
        prefs().edit().putString("info", new Gson().toJson(stored)).apply();
        deviceInfo = stored;
        if (config.callback != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("result", String.valueOf(result));
            config.callback.onEvent("device_register", params);
            config.callback.onResult(result);
        }
    }

    /**
     * The registered device; empty fields before the first registration.
     */
    public static synchronized DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            String json = prefs().getString("info", null);
            deviceInfo = TextUtils.isEmpty(json) ? new DeviceInfo() : new Gson().fromJson(json, DeviceInfo.class);
        }
        return deviceInfo;
    }

    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
