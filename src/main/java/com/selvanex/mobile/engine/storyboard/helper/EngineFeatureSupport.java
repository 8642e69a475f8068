/*
 * Asks the support helper whether large (2K) output sizes are supported.
 */
package com.selvanex.mobile.engine.storyboard.helper;

public class EngineFeatureSupport {
    public static boolean isLargeSizeSupported() {
        return com.selvanex.mobile.engine.support.helper.EngineFeatureSupport.isHD2KSupport();
    }
}
