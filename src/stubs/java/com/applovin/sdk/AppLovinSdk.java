// Stand-in for the AppLovin SDK: no ad network is reached, so every ad request fails with "no fill".

package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds one lazily built SDK object with its ad service and a mediation provider string.
 * initializeSdk only posts onSdkInitialized to the main looper, with a configuration whose country
 * comes from the default locale. The ad service handed out fails each load with NO_FILL.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinAdService adService = new AppLovinAdService();
    private String mediationProvider;

    /**
     * Synchronized so two threads cannot each build an instance; the context is not kept.
     */
    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /**
     * Does not build or touch the instance; a null listener makes the call a no-op.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
        }
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
