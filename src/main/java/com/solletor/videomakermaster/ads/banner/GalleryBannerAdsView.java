/*
 * Supplies BaseBannerAdView with three banner unit IDs and the config placement key
 * BN_SELECT_PHOTO. It adds no behaviour of its own beyond these getters.
 */
package com.solletor.videomakermaster.ads.banner;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BaseBannerAdView;

public class GalleryBannerAdsView extends BaseBannerAdView {

    public GalleryBannerAdsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public String getADmobId() {
        return "YOUR_ADMOB_BANNER_UNIT_ID_GALLERY";
    }

    @Override
    public String getFacebookUnitId() {
        return "YOUR_FACEBOOK_PLACEMENT_ID_GALLERY";
    }

    @Override
    public String getUnityId() {
        return "bn_video";
    }

    @Override
    public String getPlacement() {
        return "BN_SELECT_PHOTO";
    }

}
