package com.selvanex.mobile.platform.video_setting;

/**
 * Which server the app talks to: the production one or a test one.
 */
public enum ServerType {
    Production,
    QA,
    QA_ABROAD,
    QA_XJP,
    PreProduction
}
