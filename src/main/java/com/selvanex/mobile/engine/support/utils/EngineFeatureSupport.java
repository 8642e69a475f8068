/*
 * Reports whether 1080p is supported, which the helper class answers with true.
 */
package com.selvanex.mobile.engine.support.utils;

public class EngineFeatureSupport {
    public static boolean isFeatureSupported() {
        return com.selvanex.mobile.engine.support.helper.EngineFeatureSupport.isHD1080Support();
    }
}
