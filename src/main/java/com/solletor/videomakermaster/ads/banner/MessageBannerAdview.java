/*
 * Supplies BaseBannerAdView with three banner unit IDs and the config placement key BN_MESSAGE.
 * Its onAttachedToWindow override only calls the superclass, so attach behaviour is exactly the
 * base class's.
 */
package com.solletor.videomakermaster.ads.banner;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseBannerAdView;

public class MessageBannerAdview extends BaseBannerAdView {

    public MessageBannerAdview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public String getADmobId() {
        return "YOUR_ADMOB_BANNER_UNIT_ID_MESSAGE";
    }

    @Override
    public String getFacebookUnitId() {
        return "YOUR_FACEBOOK_PLACEMENT_ID_MESSAGE";
    }

    @Override
    public String getUnityId() {
        return "bn_insights";
    }

    @Override
    public String getPlacement() {
        return "BN_MESSAGE";
    }

}
