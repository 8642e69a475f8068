/*
 * Writes one debug log line per tracked click, naming the view by its resource entry name where it
 * can.
 */
package com.selvanex.mobile.component.utils.tracker;

import android.view.View;

import unnamed.DebugLogger;

/**
 * Records clicks on views for usage statistics, by the view's id name.
 */
public final class ClickTracker {

    private static final String TAG = "ClickTracker";

    public static void trackClick(View view) {
        DebugLogger.log(TAG, "click " + idName(view));
    }

    public static void show(View view) {
        trackClick(view);
    }

    /**
     * Gives "none" for a null view or one without an id, and the numeric id when the id has no
     * resource name, such as one from View.generateViewId.
     */
    private static String idName(View view) {
        if (view == null || view.getId() == View.NO_ID) {
            return "none";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }
}
