/*
 * Fits sizes into bounds with SizeUtil.scaleToFit.
 */
package com.selvanex.mobile.engine.storyboard.utils;

import com.selvanex.mobile.engine.entity.VeMSize;

public class StoryboardOps {
    public static VeMSize getFitSize(VeMSize source, VeMSize bounds) {
        return com.selvanex.mobile.engine.utils.SizeUtil.scaleToFit(source, bounds);
    }

    /** source fitted into the screen area left after the margins of limit. */
    public static VeMSize getFitSizeForScreen(VeMSize source, VeMSize screen, VeMSize limit) {
        VeMSize bounds = screen;
        if (limit != null && screen != null) {
            // The bounds take the smaller of screen and limit on each side. For example, a
            // 1080x1920 screen and a 1080x1600 limit give 1080x1600. With either one null, the
            // screen is used as it is.
            bounds = new VeMSize(Math.min(screen.width, limit.width), Math.min(screen.height, limit.height));
        }
        return com.selvanex.mobile.engine.utils.SizeUtil.scaleToFit(source, bounds);
    }
}
