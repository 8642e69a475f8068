// Stand-in for the ironSource mediation SDK: no ad network is reached, so interstitials never become available.

package com.ironsource.mediationsdk.model;

public class InterstitialPlacement {
    private final String placementName;

    public InterstitialPlacement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
