package com.selvanex.mobile.platform.httpcore;

/**
 * Switches of the HTTP core.
 */
public class HttpCoreConfig {
    /**
     * Log the requests; set from AppConfig.debug by ServiceFactory.init.
     */
    public static boolean DEBUG;
}
