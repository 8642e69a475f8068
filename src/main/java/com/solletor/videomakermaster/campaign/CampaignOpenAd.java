/*
 * Shows an ad when the whole app returns to the foreground. The activity callbacks track the most
 * recently started or resumed activity. The process ON_START event, delivered through the
 * lifecycle adapter, tries AppOpenAdManager first, then the campaign interstitial, and otherwise
 * starts loading campaigns. A shown campaign starts a 30-minute cooldown. loadAd installs a close
 * listener that loads another random campaign after each close.
 */
package com.solletor.videomakermaster.campaign;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.selvanex.teldedex.MainActivity;
import com.galtafen.framework.config.ConfigPlacementModel;

import unnamed.AnalyticsInterstitialListener;
import unnamed.AppConfig;
import unnamed.AppOpenAdManager;
import unnamed.CampaignInterstitialLoader;
import unnamed.ConfigManager;
import unnamed.InterstitialEvents;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class CampaignOpenAd implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private final Application application;
    private Activity currentActivity;
    /**
     * Time in ms of the last campaign interstitial shown. It is set only on that path, not when
     * AppOpenAdManager shows.
     */
    private long lastShownTime = 0;
    private CampaignInterstitialLoader openAd;

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public CampaignOpenAd(Application application) {
        this.application = application;
        // Each instance registers for both kinds of callback here, so two instances would both
        // react to every foreground event. Construction does not load an ad; loadAd does.
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final void loadAd() {
        try {
            if (AppConfig.getInstance().isAdFree()) {
                return;
            }

            ConfigPlacementModel configPlacementModel = ConfigManager.getInstance().getPlacement("open_ad_camp", new ConfigPlacementModel("open_ad_camp", true));
            if (!configPlacementModel.isActive()) {
                return;
            }
            this.openAd = new CampaignInterstitialLoader(application);
            // Replaces whatever listener the shared InterstitialEvents held. After each close,
            // this one loads another random campaign into the same loader.
            InterstitialEvents.instance.listener = new AnalyticsInterstitialListener("it_open") {
                @Override
                public final void onAdClosed() {
                    super.onAdClosed();
                    if (openAd == null) {
                        return;
                    }
                    Log.e("APP_CAMPP", "Load ad");
                    openAd.loadRandomCampaign();
                }
            };
            this.openAd.loadRandomCampaign();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            if (this.currentActivity == null) {
                return;
            }

            if (AppConfig.getInstance().isAdFree()) {
                return;
            }

            Log.e("APP_CAMPP", this.currentActivity.getLocalClassName());
            // Skips within 1,800,000 ms (30 minutes) of the last campaign shown. With
            // lastShownTime at 0, the first check always passes.
            if (System.currentTimeMillis() - this.lastShownTime < 1800000) {
                Log.e("APP_CAMPP", "Skip show ad");
                return;
            }
            Activity activity = this.currentActivity;
            // Only MainActivity or activities whose class name contains "com.selvanex.teldedex."
            // qualify.
            if (activity instanceof MainActivity) {
            } else {
                if (!activity.getLocalClassName().contains("com.selvanex.teldedex.")) {
                    return;
                }
            }
            try {
                if (AppConfig.getInstance().isAdFree()) {
                    return;
                }

                // When AppOpenAdManager shows, the cooldown is not updated. When neither can show,
                // loadAd builds a new loader, so its campaign can only appear on a later start.
                if (AppOpenAdManager.instance.show(this.currentActivity)) {
                } else if (this.openAd != null && this.openAd.showInterstitialVariant()) {
                    this.lastShownTime = System.currentTimeMillis();
                } else {
                    loadAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
