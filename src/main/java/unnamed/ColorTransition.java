package unnamed;

import android.graphics.Color;

/**
 * The two colours of a tab's selection transition, as ARGB channels, in 100 steps.
 */
public final class ColorTransition {
    public final int[] startArgb;
    public final int[] endArgb;
    public final int steps = 100;

    public ColorTransition(int startColor, int endColor) {
        this.startArgb = new int[]{Color.alpha(startColor), Color.red(startColor), Color.green(startColor), Color.blue(startColor)};
        this.endArgb = new int[]{Color.alpha(endColor), Color.red(endColor), Color.green(endColor), Color.blue(endColor)};
    }
}
