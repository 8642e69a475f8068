/*
 * Gson model of one promoted-app campaign. The SerializedName annotations map JSON keys such as
 * id, link, banner_it and cta_style onto fields. The interstitial screen reads the banner image,
 * app ID, link and button style through the getters.
 */
package com.solletor.videomakermaster.campaign;

import com.google.gson.annotations.SerializedName;


public class VideoCampaign {
    @SerializedName(value = "body")
    private String appBody;
    @SerializedName(value = "icon")
    private String appIcon;
    /**
     * Package name used for the cache file path and the store links; an empty appLink falls back
     * to it.
     */
    @SerializedName(value = "id")
    private String appId;
    @SerializedName(value = "link")
    private String appLink;
    @SerializedName(value = "name")
    private String appName;
    /**
     * Image URL for the interstitial. An empty or missing value leaves the image view untouched.
     */
    @SerializedName(value = "banner_it")
    private String bannerInterstital;
    @SerializedName(value = "banner_nt")
    private String bannerNative;
    @SerializedName(value = "cta_style")
    private CtaStyle ctaStyle;
    /**
     * Defaults to 0 when the JSON has no priority key; nothing in this class orders campaigns by
     * it.
     */
    @SerializedName(value = "priority")
    private int priority;

    /**
     * Optional button styling. The interstitial applies each non-empty field and needs both
     * pressColor and normalColor for a tint. Colors must be strings Color.parseColor accepts, such
     * as #RRGGBB.
     */
    final class CtaStyle {
        @SerializedName(value = "text")
        String text;
        @SerializedName(value = "text_color")
        String textColor;
        @SerializedName(value = "press")
        String pressColor;
        @SerializedName(value = "normal")
        String normalColor;

        CtaStyle() {
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAppBody() {
        return appBody;
    }

    public void setAppBody(String appBody) {
        this.appBody = appBody;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getBannerInterstital() {
        return bannerInterstital;
    }

    public void setBannerInterstital(String bannerInterstital) {
        this.bannerInterstital = bannerInterstital;
    }

    public String getBannerNative() {
        return bannerNative;
    }

    public void setBannerNative(String bannerNative) {
        this.bannerNative = bannerNative;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public CtaStyle getCtaStyle() {
        return ctaStyle;
    }

    public void setCtaStyle(CtaStyle ctaStyle) {
        this.ctaStyle = ctaStyle;
    }
}
