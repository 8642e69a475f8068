package unnamed;

import android.content.Context;

/**
 * The time scale a timeline hands to its item views: scale is milliseconds per pixel, timeUnit
 * the time that one screen width spans at that scale.
 */
public final class SizeConfig {
    public final float scale;
    public final long timeUnit;

    public SizeConfig(Context context, float scale) {
        this.scale = scale;
        this.timeUnit = (long) (DisplayUtils3.getScreenWidth(context) * scale);
    }
}
