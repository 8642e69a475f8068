/*
 * Saves one UserInfo as Gson JSON under the key "info" in a secure preferences file and keeps the
 * last saved or loaded object in memory. The file is "qv_login_user", prefixed by the product id
 * when one is given, so each product keeps its own user. Save, load and clear all lock on the
 * class object, so every store shares one lock.
 */
package com.selvanex.mobile.platform.ucenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;

import unnamed.PrefStore;
import unnamed.PreferencesFactory;

public class UserInfoStore {
    private PrefStore storage;
    private String productId;
    private UserInfo cachedUserInfo = null;

    public UserInfoStore(Context context, String productId) {
        if (storage == null) {
            // productId must be set before getFileName runs, since the file name is built from it.
            this.productId = productId;
            storage = PreferencesFactory.createSecure(context, getFileName());
        }
    }

    public UserInfoStore(Context context) {
        if (storage == null) {
            storage = PreferencesFactory.createSecure(context, getFileName());
        }
    }

    /**
     * A product id "p1" gives "p1qv_login_user", and a null or empty id gives "qv_login_user".
     */
    private String getFileName() {
        if (!TextUtils.isEmpty(productId)) {
        return productId + "qv_login_user";
        } else
            return "qv_login_user";
    }
    void save(UserInfo value) {
        // A null user or a null uid is dropped silently, leaving the earlier user stored.
        if (value == null || value.uid == null) {
            return;
        }
        synchronized (UserInfoStore.class) {
            cachedUserInfo = value;
            String json = new Gson().toJson(value);
            storage.putString("info", json);
        }
    }

    public UserInfo getUserInfo() {
        // Once cached, the same object is returned without reading the file. An empty file leaves
        // the cache null, so each call reads again.
        if (cachedUserInfo != null) return cachedUserInfo;
        synchronized (UserInfoStore.class) {
            String json = storage.getString("info", null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            cachedUserInfo = new Gson().fromJson(json, UserInfo.class);
            return cachedUserInfo;
        }
    }

    public void clear() {
        synchronized (UserInfoStore.class) {
            storage.remove("info");
            cachedUserInfo = null;
        }
    }
}
