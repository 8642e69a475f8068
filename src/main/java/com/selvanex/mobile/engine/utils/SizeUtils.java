/*
 * Fits a size inside bounds, keeping its aspect ratio, by calling SizeUtil.scaleToFit.
 */
package com.selvanex.mobile.engine.utils;

import com.selvanex.mobile.engine.entity.VeMSize;

public class SizeUtils {
    public static VeMSize fitSize(VeMSize source, VeMSize bounds) {
        return com.selvanex.mobile.engine.utils.SizeUtil.scaleToFit(source, bounds);
    }
}
