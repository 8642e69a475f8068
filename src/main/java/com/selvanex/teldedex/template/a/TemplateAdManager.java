package com.selvanex.teldedex.template.a;

import android.content.Context;
import android.view.View;

import unnamed.AdViewHelper;
import unnamed.RewardAdManager;

/**
 * The ad row of a template group list: loads the ad once asked, tells the listener whether it
 * can be shown, and keeps whether it has been shown or is still pending.
 */
public class TemplateAdManager {

    private final Context context;
    private final String groupKey;
    private TemplateVisibilityListener listener;
    private boolean adShown;
    private boolean adPending;

    public TemplateAdManager(Context context, String groupKey) {
        this.context = context;
        this.groupKey = groupKey;
    }

    public void setListener(TemplateVisibilityListener listener) {
        this.listener = listener;
    }

    /** Loads the list's ad; the listener hears whether one is ready to show. */
    public void refreshAd() {
        adPending = true;
        RewardAdManager.getAdController().loadAd(context, new AdViewHelper.Callback() {
            @Override
            public void onResult(boolean loaded) {
                adPending = loaded;
                if (listener != null) {
                    listener.onVisibilityChanged(loaded);
                }
            }
        });
    }

    public View getAdView() {
        return RewardAdManager.getAdController().getAdView();
    }

    public boolean isAdShown() {
        return adShown;
    }

    public void setAdShown(boolean shown) {
        this.adShown = shown;
    }

    public void setAdPending(boolean pending) {
        this.adPending = pending;
    }
}
