/*
 * Starts the ad SDKs. Unity's provider is initialised on every call. On the first call made while
 * the network is available, ironSource's AdManager is started when IrsHelper enables it, and
 * AppLovin is started with MAX mediation. initialized is set only after those calls, so a call
 * made offline tries again later.
 */
package unnamed;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.ironsource.mediationsdk.AdManager;
import com.ironsource.mediationsdk.AdManagerListener;
import com.ironsource.mediationsdk.SdkInitializer;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class SdkBootstrap {

    static boolean initialized;

    public static void initialize(Activity context) {
        try {
            UnityAdProvider.instance.initialize();

            if (!initialized && AppSystemUtils.isNetworkAvailable(context)) {

                if (IrsHelper.isIrsEnabled()) {
                    SdkInitializer.initialize(context);

                    AdManager.init(context, AppConfig.getInstance().getAdManagerId(), null);
                    AdManager.setAdListener(new AdManagerListener());
                    AdManager.start();
                }

                // The mediation provider is set before initializeSdk.
                AppLovinSdk.getInstance(context).setMediationProvider("max");

                AppLovinSdk.initializeSdk(context, SdkBootstrap::onSdkInitialized);
                // If an earlier step throws, the flag stays false and the next call repeats the
                // whole setup.
                initialized = true;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        String message = "Aliv " + appLovinSdkConfiguration.getCountryCode();
    }

}
