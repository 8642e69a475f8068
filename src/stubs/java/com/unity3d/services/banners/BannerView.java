// Stand-in for the Unity Ads SDK: no ad network is reached, so no placement is ever ready.

package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {
    private final String placementId;
    private Listener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** No banner is ever filled: the listener is told so on the main thread. */
    public void load() {
        final Listener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    l.onBannerFailedToLoad(this, new BannerErrorInfo("No fill for placement " + placementId, BannerErrorInfo.BannerErrorCode.NO_FILL)));
        }
    }

    public void destroy() {
        listener = null;
    }

    public abstract static class Listener {
        public void onBannerLoaded(BannerView bannerView) {
        }

        public void onBannerClick(BannerView bannerView) {
        }

        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        }

        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }
}
