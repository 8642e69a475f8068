/*
 * Below 1000 returns whole metres, rounded and clamped at 0: 849.6 gives "850m", -5 gives "0m" and
 * 999.6 gives "1000m". From 1000 up returns kilometres with one decimal under the US locale, so
 * 1234 gives "1.2km".
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * A distance in metres as text: "850m", "1.2km".
 */
public final class DistanceFormatter {
    private DistanceFormatter() {
    }

    public static String format(Context context, float meters) {
        if (meters < 1000f) {
            return Math.max(0, Math.round(meters)) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

    /**
     * A null distance is formatted as 0, giving "0m".
     */
    public static String formatDistance(Context context, Float meters) {
        return format(context, meters == null ? 0f : meters);
    }
}
