/*
 * Base for effect managers holding a handler and a context; an Activity is swapped for its
 * application context so the Activity itself is not kept, and a null context stays null.
 */
package com.selvanex.teldedex.template.c;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public abstract class BaseEffectManager {
    private static final String TAG = "a";
    protected Context appContext;
    protected Handler mHandler = null;

    public BaseEffectManager(Context context, Handler handler) {
        this.mHandler = handler;
        if (context != null) {
            if (context instanceof Activity) {
                this.appContext = context.getApplicationContext();
            } else {
                this.appContext = context;
            }
        }
    }
}
