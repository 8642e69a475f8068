// Stand-in for the Unity Ads SDK: no ad network is reached, so no placement is ever ready.

package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps all state in static fields: initialize records the game id and marks the SDK initialised,
 * listeners sit in an insertion-ordered set, and every readiness check answers false. A show call
 * never plays anything and only reports an error to each listener in turn.
 */
public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, SHOW_ERROR, INTERNAL_ERROR }

    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static boolean initialized;
    private static String gameId;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String id, boolean testMode) {
        gameId = id;
        initialized = true;
    }

    public static boolean isReady() {
        return false;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity) {
        show(activity, "defaultVideoAndPictureZone");
    }

    /** Nothing is ever ready: every listener is told the show failed. */
    public static void show(Activity activity, String placementId) {
        // Loops over an array copy so a listener can add or remove listeners from inside its
        // callback.
        for (IUnityAdsListener l : listeners.toArray(new IUnityAdsListener[0])) {
            // Before initialize the error is NOT_INITIALIZED, and after it SHOW_ERROR.
            l.onUnityAdsError(initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED,
                    "Placement " + placementId + " is not ready");
        }
    }

    public static void addListener(IUnityAdsListener listener) {
        // Null is skipped, and a listener added twice is kept once.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }
}
