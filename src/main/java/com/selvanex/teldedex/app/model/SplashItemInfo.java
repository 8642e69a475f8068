package com.selvanex.teldedex.app.model;

/** One splash screen item as the app shows it. */
public class SplashItemInfo {
    public String mTitle;
}
