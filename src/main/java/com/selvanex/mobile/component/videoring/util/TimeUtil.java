package com.selvanex.mobile.component.videoring.util;

import java.util.Locale;

/**
 * Time labels of the ring video list.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * A duration counted in 1/unitsPerSecond seconds (milliseconds: 1000) as "mm:ss", whole seconds rounded down,
     * e.g. (12500, 1000) -> "00:12".
     */
    public static String formatDuration(long duration, long unitsPerSecond) {
        long seconds = unitsPerSecond > 0 ? Math.max(0, duration) / unitsPerSecond : 0;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
