package com.selvanex.mobile.engine.common;

import com.selvanex.mobile.engine.entity.VeMSize;

public class SizeUtil {
    public static int alignSize(int value, int align) {
        return com.selvanex.mobile.engine.utils.SizeUtil.alignSize(value, align);
    }

    public static VeMSize getDefaultSize() {
        return com.selvanex.mobile.engine.util.SizeUtil.getDefaultSize();
    }

    /** Size of a quality level: 0 480p, 1 720p, 2 1080p, 4 2K, 5 4K (portrait). */
    public static VeMSize getSize(int level) {
        switch (level) {
            case 0: return new VeMSize(480, 854);
            case 1: return new VeMSize(720, 1280);
            case 4: return new VeMSize(1440, 2560);
            case 5: return new VeMSize(2160, 3840);
            default: return new VeMSize(1080, 1920);
        }
    }

    /** A thumbnail side for a picture side, aligned to 4 and at most maxSide. */
    public static int getThumbSize(int side, int maxSide) {
        return alignSize(Math.min(side, maxSide), 4);
    }
}
