package com.selvanex.mobile.component.facelandmark;

import android.content.Context;

/**
 * Face landmarks are found by the engine's face detection; it is readied once, with the
 * application context, when the engine starts.
 */
public class FaceLandmarkLoader {
    private static volatile Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static boolean isReady() {
        return context != null;
    }
}
