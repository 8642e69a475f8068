/*
 * Keeps at most one app-open ad in an eager singleton: loadCallback stores a loaded ad, show
 * displays it with fullScreenCallback attached, and that callback tracks whether an ad is on
 * screen and drops the ad once dismissed. isEnabled reads the APP_OPEN_AD placement config
 * separately and does not depend on whether an ad is held.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.galtafen.framework.config.ConfigPlacementModel;

public final class AppOpenAdManager {
    public static final AppOpenAdManager instance = new AppOpenAdManager();
    private AppOpenAd appOpenAd = null;
    private boolean isShowingAd = false;
    FullScreenContentCallback fullScreenCallback;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private AppOpenAdManager() {
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                AppOpenAdManager.this.appOpenAd = appOpenAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                new StringBuilder("AppOpenAd ").append(loadAdError.toString());
            }
        };
        this.fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad makes isAdLoaded false until loadCallback receives a new one.
                AppOpenAdManager.this.appOpenAd = null;
                AppOpenAdManager.this.isShowingAd = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
            }

            @Override
            public void onAdShowedFullScreenContent() {
                AppOpenAdManager.this.isShowingAd = true;
            }
        };
    }

    public static boolean isEnabled() {
        ConfigPlacementModel localConfigPlacementModel = ConfigManager.getInstance().getPlacementConfig("APP_OPEN_AD");
        // Enabled only if the placement config exists, the user isn't premium and its AdMob flag
        // is set; a missing config gives false.
        return (localConfigPlacementModel != null) && (!AppConfig.getInstance().isPremium()) && (localConfigPlacementModel.isEnableAdmob());
    }

    public boolean show(Activity currentActivity) {
        try {
            // isShowingAd blocks a second show while one is on screen, and the premium check is
            // repeated here so an ad loaded before an upgrade is not shown.
            if ((!this.isShowingAd) && (isAdLoaded()) && (this.appOpenAd != null) && (!AppConfig.getInstance().isPremium())) {
                this.appOpenAd.setFullScreenContentCallback(this.fullScreenCallback);
                this.appOpenAd.show(currentActivity);
                return true;
            }
        } catch (Exception e) {
            // Any exception thrown while showing is only printed, and the method falls through to
            // false.
            e.printStackTrace();
        }
        return false;
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdLoaded() {
        return this.appOpenAd != null;
    }
}
