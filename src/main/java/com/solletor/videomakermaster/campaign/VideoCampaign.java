package com.solletor.videomakermaster.campaign;

import unnamed.jym;

/**
 * Campaign record; each field is bound to the key in its jym annotation, e.g. "banner_it" fills
 * bannerInterstital.
 */
public class VideoCampaign {
    @jym(a = "body")
    private String appBody;
    @jym(a = "icon")
    private String appIcon;
    @jym(a = "id")
    private String appId;
    @jym(a = "link")
    private String appLink;
    @jym(a = "name")
    private String appName;
    /**
     * Used as the banner URL when no cached file exists for appId.
     */
    @jym(a = "banner_it")
    private String bannerInterstital;
    @jym(a = "banner_nt")
    private String bannerNative;
    @jym(a = "cta_style")
    private CtaStyle ctaStyle;
    @jym(a = "priority")
    private int priority;

    /**
     * Colours are strings for Color.parseColor; pressColor and normalColor take effect only when
     * both are set.
     */
    final class CtaStyle {
        @jym(a = "text")
        String text;
        @jym(a = "text_color")
        String textColor;
        @jym(a = "press")
        String pressColor;
        @jym(a = "normal")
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
