package com.selvanex.mobile.engine.utils;

import com.selvanex.mobile.engine.entity.VeMSize;

public class RatioSizeUtils {
    /** A stream size of the ratio (width / height) with 1080 on its shorter side. */
    public static VeMSize getSizeByRatio(float ratio) {
        if (ratio <= 0) {
            return new VeMSize(1080, 1920);
        }
        return ratio >= 1 ? new VeMSize(Math.round(1080 * ratio), 1080) : new VeMSize(1080, Math.round(1080 / ratio));
    }
}
