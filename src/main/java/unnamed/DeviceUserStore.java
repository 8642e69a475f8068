/*
 * Keeps one DeviceUserInfo as Gson JSON under key "info" in a secure preference file, with an
 * in-memory copy. Reads return the copy when it is set, and otherwise deserialize and cache the
 * stored JSON. Saves and clears update both the copy and the file under the class lock.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.router.app.device.DeviceUserInfo;

/**
 * DeviceUserStore — 设备用户信息持久化存储
 *
 * 负责设备登录 Token 和用户信息的本地存储。
 *
 * getUserInfo() 优先返回内存缓存，否则从存储读取并反序列化。
 * saveUserInfo() 写入时更新内存缓存并同步写入存储。
 */
public class DeviceUserStore {

    /** 内存缓存（避免每次反序列化 JSON） */
    public DeviceUserInfo cachedInfo = null;

    /** 存储实例（懒实例化） */
    public PrefStore prefs = null;

    DeviceUserStore() {
    }

    /**
     * 获取存储实例（懒实例化）。
     *
     * @return PrefStore 实例
     */
    private PrefStore getPrefs() {
        if (prefs == null) {
            // Created on first use, so no preference file is opened until the store is read,
            // written or cleared.
            prefs = PreferencesFactory.createSecure(
                    AppContextProvider.getContext(), "vms_device_user");
        }
        return prefs;
    }

    /**
     * 获取设备用户信息。
     * 优先读取内存缓存，若无缓存则从存储读取并反序列化。
     *
     * @return DeviceUserInfo 或 null（未保存过时）
     */
    public final DeviceUserInfo getUserInfo() {
        DeviceUserInfo info = this.cachedInfo;
        if (info != null) {
            return info;
        }

        // Null or empty JSON means nothing was saved, and null is returned without caching
        // anything.
        String json = getPrefs().getString("info", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        synchronized (DeviceUserStore.class) {
            return cachedInfo = new Gson().fromJson(json, DeviceUserInfo.class);
        }
    }

    /**
     * 保存设备用户信息。
     * 同时更新内存缓存和持久化存储；deviceId 为空时不保存。
     *
     * @param userInfo 要保存的设备用户信息
     */
    final void saveUserInfo(DeviceUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // A record without a device ID is dropped silently, leaving the previous copy and JSON in
        // place.
        if (TextUtils.isEmpty(userInfo.deviceId)) {
            return;
        }

        synchronized (DeviceUserStore.class) {
            // 更新内存缓存
            this.cachedInfo = userInfo;

            // 序列化为 JSON 并持久化
            String json = new Gson().toJson(userInfo);
            getPrefs().putString("info", json);
        }
    }

    /**
     * Forgets the stored device user.
     */
    final void clear() {
        synchronized (DeviceUserStore.class) {
            this.cachedInfo = null;
            getPrefs().remove("info");
        }
    }
}
