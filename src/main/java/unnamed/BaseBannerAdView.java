/*
 * Banner container that, once attached, picks an ad network for its placement from the placement
 * config and fills itself with that network's banner, hiding itself when offline, premium,
 * inactive or on a load failure. Subclasses supply the placement name and per-network unit ids;
 * AdMob is used when configured and its id is set, Unity when configured or when the Facebook id
 * is empty, and Facebook otherwise. A missing AdMob id and a Facebook load error both fall back to
 * the Unity banner, which loadUnityBanner adds at most once per view. The view's context must be
 * an Activity for the Unity banner and the AdMob size.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.galtafen.framework.config.ConfigPlacementModel;

public abstract class BaseBannerAdView extends RelativeLayout {
    /**
     * Set on the first loadUnityBanner call and never reset, so later fallbacks in this view add
     * no second Unity banner.
     */
    private boolean unityLoaded = false;

    protected abstract String getPlacement();

    protected abstract String getUnityId();

    protected abstract String getFacebookUnitId();

    protected abstract String getADmobId();

    public BaseBannerAdView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {

            if (AppSystemUtils.isNetworkAvailable(getContext()) && !AppConfig.getInstance().isPremium()) {
                // When the placement has no config, a default naming AdProvider.fan and marked
                // active is used, so an unconfigured placement still tries a banner.
                ConfigPlacementModel placementConfig = ConfigManager.getInstance().getPlacementConfigOrDefault(getPlacement(), new ConfigPlacementModel(getPlacement(), AdProvider.fan.key, true, 2, "before"));


                if (!placementConfig.isActive()) {
                    this.setVisibility(View.GONE);
                } else {
                    // Old children are removed so that reattaching the view does not stack
                    // banners.
                    this.removeAllViews();
                    if (placementConfig.getAn().equals(AdProvider.admob.key)) {
                        if (TextUtils.isEmpty(this.getADmobId())) {
                            loadUnityBanner();
                            return;
                        }


                        AdView adView = new AdView(this.getContext());
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                try {
                                    // A failed AdMob load hides the whole container and does not
                                    // try another network.
                                    BaseBannerAdView.this.setVisibility(View.GONE);
                                    "error: ".concat(String.valueOf(loadAdError.getMessage()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                FirebaseEventLogger.getInstance().logEvent2("BN_GL_CLICK");
                            }
                        });
                        adView.setAdUnitId(this.getADmobId());
                        AdRequest adRequest = new AdRequest.Builder().build();
                        // The adaptive size is computed before the view is added, and both unit id
                        // and size are set before loadAd is called.
                        AdSize adSize = this.getAdSize();
                        this.addView(adView, new LayoutParams(-1, -2));
                        adView.setAdSize(adSize);
                        adView.loadAd(adRequest);
                    } else if (placementConfig.getAn().equals(AdProvider.unity.key) || TextUtils.isEmpty(this.getFacebookUnitId())) {
                        loadUnityBanner();
                    } else {
                        this.removeAllViews();
                        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this.getContext(), this.getFacebookUnitId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                        this.addView(adView);
                        com.facebook.ads.AdListener facebookListener = new com.facebook.ads.AdListener() {
                            @Override
                            public void onAdLoaded(Ad paramAnonymousAd) {
                            }

                            @Override
                            public void onError(Ad paramAnonymousAd, com.facebook.ads.AdError paramAnonymousAdError) {
                                "Ead: ".concat(String.valueOf(paramAnonymousAdError.getErrorMessage()));
                                try {
                                    // A Facebook error falls back to Unity; the Facebook AdView
                                    // stays attached as a child.
                                    BaseBannerAdView.this.loadUnityBanner();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onAdClicked(Ad paramAnonymousAd) {
                            }

                            @Override
                            public void onLoggingImpression(Ad paramAnonymousAd) {
                            }
                        };
                        adView.loadAd(adView.buildLoadAdConfig().withAdListener(facebookListener).build());
                    }
                }
            } else {
                // No network or a premium user hides the view without creating any banner.
                this.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Hides the banner whenever it becomes visible after the user has gone premium, even if an
        // ad was already loaded.
        if ((isVisible) && (AppConfig.getInstance().isPremium())) {
            this.setVisibility(View.GONE);
        }

    }

    final void loadUnityBanner() {
        if (unityLoaded) {
            return;
        }
        unityLoaded = true;
        // The cast throws ClassCastException for a non-Activity context; every call of this method
        // in this class sits inside a try block that catches it.
        BannerView mBannerView = new BannerView((Activity) getContext(), getUnityId(), UnityBannerSize.getDynamicSize(this.getContext()));
        addView(mBannerView, new LayoutParams(-1, -2));
        mBannerView.setListener(new BannerView.Listener() {
            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                try {
                    super.onBannerFailedToLoad(bannerView, errorInfo);
                    // A Unity load failure also hides the container.
                    BaseBannerAdView.this.setVisibility(View.GONE);
                    "error: ".concat(String.valueOf(errorInfo.errorMessage));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                super.onBannerClick(bannerView);
                FirebaseEventLogger.getInstance().logEvent2("BN_GL_CLICK");
            }
        });
        mBannerView.load();
    }

    private AdSize getAdSize() {
        Activity activity = (Activity) getContext();
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts the window width from pixels to dp, truncating: 1080 px at density 2.75 gives
        // 392.7, so 392 dp is passed for the anchored adaptive size.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

}
