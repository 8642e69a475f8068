/*
 * Holds the on/off switches for the social features. Community, hot video and explore video start
 * on, the other switches start off, and each switch changes only through its own setter.
 */
package com.selvanex.teldedex.common.model;

import unnamed.AppInfo;

public class SnsConfig {
    private boolean isCommunityFeatureEnable = true;
    private boolean isHotVideoEnable = true;

    private boolean isExploreVideoEnable = true;
    private boolean isLBSVideoEnable = false;
    private boolean isMessageTabEnable = false;
    private boolean isMinComunityEnable = false;
    private boolean isHalfCommEnable = false;

    public boolean isCommunitySupport() {
        AppInfo.getInstance();
        return isCommunityFeatureEnable;
    }

    public boolean isExploreVideoEnable() {
        return isExploreVideoEnable;
    }

    public boolean isHalfCommSupport() {
        return isHalfCommEnable;
    }

    public boolean isHotVideoEnable() {
        return isHotVideoEnable;
    }

    /**
     * LBS video, the message tab and half community stay off until their setters turn them on.
     */
    public boolean isLBSVideoEnable() {
        return isLBSVideoEnable;
    }

    /**
     * Login follows the community switch, so turning community off also reports login as not
     * supported.
     */
    public boolean isLoginSupport() {
        AppInfo.getInstance();
        return isCommunitySupport();
    }

    public boolean isMessageTabSupport() {
        return isMessageTabEnable;
    }

    /**
     * Reads the same switch as isCommunitySupport, so the two always give the same answer.
     */
    public boolean isOpenCommunityEnabled() {
        return isCommunityFeatureEnable;
    }

    public void setCommunityFeatureEnable(boolean communityFeatureEnable) {
        isCommunityFeatureEnable = communityFeatureEnable;
    }

    public void setExploreVideoEnable(boolean exploreVideoEnable) {
        isExploreVideoEnable = exploreVideoEnable;
    }

    public void setHalfCommEnable(boolean halfCommEnable) {
        isHalfCommEnable = halfCommEnable;
    }

    public void setHotVideoEnable(boolean hotVideoEnable) {
        isHotVideoEnable = hotVideoEnable;
    }

    public void setLBSVideoEnable(boolean LBSVideoEnable) {
        isLBSVideoEnable = LBSVideoEnable;
    }

    public void setMessageTabEnable(boolean messageTabEnable) {
        isMessageTabEnable = messageTabEnable;
    }

    public void setMinCommunityEnable(boolean minComunityEnable) {
        isMinComunityEnable = minComunityEnable;
    }
}
