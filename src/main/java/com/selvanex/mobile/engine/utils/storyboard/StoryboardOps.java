package com.selvanex.mobile.engine.utils.storyboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.utils.SizeUtil;

public class StoryboardOps {
    public static VeMSize getFitSize(VeMSize source, VeMSize bounds) {
        return SizeUtil.scaleToFit(source, bounds);
    }

    /**
     * size (or fallback when size is empty) scaled to fit inside bounds, sides a multiple of 4; null when
     * there is no size at all.
     */
    public static VeMSize adjustSize(VeMSize size, VeMSize bounds, VeMSize fallback) {
        VeMSize base = SizeUtil.isEmpty(size) ? fallback : size;
        if (SizeUtil.isEmpty(base)) {
            return SizeUtil.isEmpty(bounds) ? null : SizeUtil.adjustSize(bounds);
        }
        VeMSize fit = SizeUtil.isEmpty(bounds) ? base : SizeUtil.scaleToFit(base, bounds);
        return SizeUtil.adjustSize(fit);
    }
}
