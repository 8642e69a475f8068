// Stand-in for the ironSource mediation SDK: no ad network is reached, so interstitials never become available.

package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class AdManager {
    public enum AdType { INTERSTITIAL, REWARDED_VIDEO, BANNER }

    private static String appKey;
    private static AdManagerListener adListener;
    private static boolean started;

    public static void init(Context context, String key, AdType[] adTypes) {
        appKey = key;
    }

    public static void setAdListener(AdManagerListener listener) {
        adListener = listener;
    }

    public static void start() {
        started = true;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        InterstitialManager.getInstance().listener = listener;
    }

    /** Initializes the given ad units for the app key. */
    public static void load(Activity activity, String key, AdType... adTypes) {
        appKey = key;
        for (AdType t : adTypes) {
            if (t == AdType.INTERSTITIAL) {
                InterstitialManager.getInstance().initialized = true;
            }
        }
    }

    /** Requests an interstitial; none can be filled. */
    public static void prepare() {
        InterstitialManager.getInstance().loadInterstitial();
    }
}
