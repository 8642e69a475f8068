/*
 * Lazily creates one preference store named push_component through PreferencesFactory.createSecure
 * on the first call and returns the same instance afterwards; synchronized so concurrent first
 * calls create only one.
 */
package com.selvanex.mobile.component.push.base;

import unnamed.HostManager;
import unnamed.PreferencesFactory;
import unnamed.PrefStore;

/**
 * The push component's own preferences file.
 */
public final class PushPreferences {
    private static PrefStore store;

    public static synchronized PrefStore getStore() {
        if (store == null) {
            store = PreferencesFactory.createSecure(HostManager.getInstance().getContext(), "push_component");
        }
        return store;
    }
}
