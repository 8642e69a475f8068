/*
 * Mutable public-field holder for the app's key, version, build, device-info callback, and the
 * test-server and debug switches.
 */
package com.selvanex.mobile.platform.httpcore.session;

import com.selvanex.mobile.platform.httpevent.EventCallback;

public class AppConfig {
    public String appKey = "000000XX";
    public Integer appVersion;
    public Integer appBuild;
    public EventCallback deviceInfo;
    public boolean useTestServer;
    public boolean debug;

    /**
     * Reads the first six characters of appKey as a decimal id, for example "123456AB" gives
     * 123456; a key shorter than six characters, or a non-numeric prefix, throws.
     */
    public int getAppId() {
        return Integer.parseInt(this.appKey.substring(0, 6));
    }

    public Integer getAppVersion() {
        return appVersion;
    }

    public Integer getAppBuild() {
        return appBuild;
    }

    public String getAppKey() {
        return "000000XX";
    }
}
