/*
 * Supplies BaseBannerAdView with three banner unit IDs and the config placement key BN_STUDIO. Its
 * onAttachedToWindow override only calls the superclass, so attach behaviour is exactly the base
 * class's.
 */
package com.solletor.videomakermaster.ads.banner;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseBannerAdView;

public class StudioBannerAdview extends BaseBannerAdView {

    public StudioBannerAdview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public String getADmobId() {
        return "YOUR_ADMOB_BANNER_UNIT_ID_STUDIO";
    }

    @Override
    public String getFacebookUnitId() {
        return "YOUR_FACEBOOK_PLACEMENT_ID_STUDIO";
    }

    @Override
    public String getUnityId() {
        return "bn_studio_video_bottom";
    }

    @Override
    public String getPlacement() {
        return "BN_STUDIO";
    }

}
