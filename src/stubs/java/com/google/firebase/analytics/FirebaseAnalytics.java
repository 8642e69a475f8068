// Stand-in for Firebase Analytics: events are logged to logcat only, nothing is sent.

package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    /**
     * Created lazily under the class lock on the first getInstance call; the Context is ignored,
     * and every later call returns the same object.
     */
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * On by default; while false, logEvent drops events without logging them.
     */
    private boolean collectionEnabled = true;

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            // For example, logEvent("open", null) logs "event open" at debug level; a non-null
            // bundle's text follows after a space.
            Log.d("FirebaseAnalytics", "event " + name + (params == null ? "" : " " + params));
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
