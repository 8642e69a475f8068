/*
 * Takes conversion data and forwards it to AppsFlyerDataHandler on every call. The first non-null
 * call, while tiktokEnabled is on, is then classified. An organic status or any other media source
 * sets done and returns false. The "bytedanceglobal_int" source builds a JSON referrer from the
 * campaign, adset, channel and ad name, records and dispatches it with code 7, reports the
 * campaign, and saves it when reporting is enabled. flushTiktok tries that save again for a
 * referrer built earlier in the process.
 */
package com.selvanex.mobile.platform.mediasource;

import android.text.TextUtils;

import com.selvanex.mobile.platform.mediasource.appsflyer.AppsFlyerDataHandler;

import java.util.Map;

import org.json.JSONObject;

class TikTokHelper {
    static volatile boolean done;
    static volatile String referrer;
    static volatile boolean reported;

    static boolean handleConversion(Map<String, Object> map) {
        // Runs before any check, so repeat and null calls still reach the handler.
        AppsFlyerDataHandler.onConversionData(map);
        if (reported || map == null || !MediaSourceHub.getInstance().tiktokEnabled.get()) {
            return false;
        }
        // Set before parsing, so every later call returns false, even if this one throws.
        reported = true;
        String adname = "";
        String campaign = "";
        try {
            // A missing key becomes "", so a map without af_status is not treated as organic.
            String status = map.get("af_status") != null ? map.get("af_status").toString() : "";
            String source = map.get("media_source") != null ? map.get("media_source").toString() : "";
            if (map.get("campaign") != null) {
                campaign = map.get("campaign").toString();
            }
            String adset = map.get("af_adset") != null ? map.get("af_adset").toString() : "";
            String channel = map.get("af_channel") != null ? map.get("af_channel").toString() : "";
            if (map.get("af_ad") != null) {
                adname = map.get("af_ad").toString();
            }
            if ("Organic".equalsIgnoreCase(status)) {
                done = true;
                return false;
            } else if ("bytedanceglobal_int".equalsIgnoreCase(source)) {
                // If a report was persisted in an earlier run, it returns true without
                // dispatching, and referrer stays null in this process.
                if (MediaSourceHub.getInstance().sourcePrefs.isTiktokReported()) {
                    return true;
                }
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("campaign", campaign);
                    jSONObject.put("adset", adset);
                    jSONObject.put("channel", channel);
                    jSONObject.put("adname", adname);
                    // For example, campaign "c1" with the other keys absent gives an object with
                    // campaign "c1" and adset, channel and adname all "".
                    referrer = jSONObject.toString();
                } catch (Throwable e) {
                }
                // The source type changes only when a campaign is present, but the record and
                // dispatch below happen either way.
                if (!TextUtils.isEmpty(campaign)) {
                    MediaSourceHub.getInstance().setSourceType(7);
                }
                MediaSourceHub.getInstance().recordResult(true, "Tiktok", referrer);
                MediaSourceHub.getInstance().dispatch(new MediaSourceMessage(7, campaign, referrer));
                reportTiktokCampaign(campaign);
                done = true;
                reportTiktok();
                return true;
            } else {
                done = true;
                return false;
            }
        } catch (Throwable e) {
            done = true;
            return false;
        }
    }

    private static void reportTiktok() {
        // When reporting is disabled nothing is persisted, so a later flushTiktok can still save
        // the referrer.
        if (MediaSourceHub.getInstance().tiktokReportEnabled.get()) {
            MediaSourceHub.getInstance().sourcePrefs.setTiktokReported(true);
            MediaSourceHub.getInstance().saveRef("tiktok", referrer);
        }
    }

    static void flushTiktok() {
        // Only a referrer built by handleConversion in this process qualifies.
        if (!TextUtils.isEmpty(referrer)) {
            reportTiktok();
        }
    }

    private static void reportTiktokCampaign(String campaign) {
        MediaSourceHub.getInstance().reportFromSource(7, campaign, "TikTok");
    }
}
