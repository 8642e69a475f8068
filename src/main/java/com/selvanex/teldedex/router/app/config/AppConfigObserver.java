package com.selvanex.teldedex.router.app.config;

/**
 * Told when the app config changes (IAppService.registerAppConfigObserver).
 */
public abstract class AppConfigObserver {

    public void onChange(int type, String appConfig) {
    }
}
