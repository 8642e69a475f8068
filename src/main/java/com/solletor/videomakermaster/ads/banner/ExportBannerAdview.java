/*
 * Shows a dynamically sized Unity banner each time the view is attached to a window. It hides
 * itself instead when the network is unavailable, the app is ad-free or the BN_EXPORT placement is
 * inactive. Any exception during setup is only printed.
 */
package com.solletor.videomakermaster.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.galtafen.framework.config.ConfigPlacementModel;

import unnamed.AppConfig;
import unnamed.AppSystemUtils;
import unnamed.ConfigManager;

public class ExportBannerAdview extends RelativeLayout {

    public ExportBannerAdview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (!AppSystemUtils.isNetworkAvailable(getContext()) ||

                    AppConfig.getInstance().isAdFree())

            {
                setVisibility(GONE);
                return;
            }

            ConfigPlacementModel configPlacementModel = ConfigManager.getInstance().getPlacement("BN_EXPORT",
                    new ConfigPlacementModel("BN_EXPORT", false));
            if (!configPlacementModel.isActive()) {
                setVisibility(GONE);
                return;
            }
            // Clearing the children first keeps repeated attaches from stacking several banners in
            // this layout.
            removeAllViews();
            // The cast requires this view to be inflated with an Activity context. Any other
            // context throws ClassCastException, which the catch swallows, leaving the view empty.
            BannerView bannerView = new BannerView((Activity) getContext(), "bn_theme", UnityBannerSize.getDynamicSize(getContext()));
            addView(bannerView, new LayoutParams(-1, -2));
            bannerView.load();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
