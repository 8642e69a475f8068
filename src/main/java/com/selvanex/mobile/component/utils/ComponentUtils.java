package com.selvanex.mobile.component.utils;

import android.app.Application;

/**
 * Keeps the application for the shared components; set first thing in Application.onCreate.
 */
public class ComponentUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
