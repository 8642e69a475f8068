/*
 * The alignment is done by utils.SizeUtil.alignSize. The default is a portrait 1080 by 1920 size,
 * made new on each call so callers may change it.
 */
package com.selvanex.mobile.engine.util;

import com.selvanex.mobile.engine.entity.VeMSize;

public class SizeUtil {
    public static int getAlignedSize(int value, int align) {
        return com.selvanex.mobile.engine.utils.SizeUtil.alignSize(value, align);
    }

    public static VeMSize getDefaultSize() {
        return new VeMSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public static final int DEFAULT_WIDTH = 1080;
    public static final int DEFAULT_HEIGHT = 1920;
}
