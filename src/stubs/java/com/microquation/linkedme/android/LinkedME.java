// Stands for the LinkedME deep-link SDK: there is no LinkedME service here, so an install has no
// deep-link data.
package com.microquation.linkedme.android;

import android.content.Context;

import com.microquation.linkedme.android.callback.LMDLResultListener;

public class LinkedME {
    private static LinkedME instance;

    public static synchronized LinkedME getInstance(Context context) {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    public static synchronized LinkedME getInstance() {
        return getInstance(null);
    }

    public void setImmediate(boolean immediate) {
    }

    public void setDeepLinkListener(LMDLResultListener listener) {
        if (listener != null) {
            listener.onLMDeepLinkData(null, null);
        }
    }
}
