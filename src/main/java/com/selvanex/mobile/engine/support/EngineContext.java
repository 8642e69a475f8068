/*
 * Process-wide holder of the application context.
 */
package com.selvanex.mobile.engine.support;

import android.content.Context;

/** The application context the engine layer works in. */
public class EngineContext {
    private static final EngineContext INSTANCE = new EngineContext();
    private Context context;

    public static EngineContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is stored instead of the given one, so an Activity is not held.
        // getContext returns null until init runs.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
