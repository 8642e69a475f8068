/*
 * Copies three entries of a conversion-data map (media_source, campaign and af_adset) as strings
 * into the static fields of MediaSourceState. A null map changes nothing. A missing or null entry
 * leaves that field at its earlier value, so values from an earlier call can survive a later one.
 */
package com.selvanex.mobile.platform.mediasource.appsflyer;

import java.util.Map;

import unnamed.MediaSourceState;

/** Keeps the install's conversion data (media source, campaign, ad set) for the app's reports. */
public final class AppsFlyerDataHandler {
    private AppsFlyerDataHandler() {
    }

    public static void onConversionData(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        Object source = data.get("media_source");
        if (source != null) {
            MediaSourceState.rawMediaSource = source.toString();
        }
        Object campaign = data.get("campaign");
        if (campaign != null) {
            MediaSourceState.campaign = campaign.toString();
        }
        Object adSet = data.get("af_adset");
        if (adSet != null) {
            MediaSourceState.adSet = adSet.toString();
        }
    }
}
