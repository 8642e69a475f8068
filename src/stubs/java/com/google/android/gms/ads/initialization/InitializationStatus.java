// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad network is reached, so every load reports failure.

package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    @Override
    public String toString() {
        return "InitializationStatus{no adapters}";
    }
}
