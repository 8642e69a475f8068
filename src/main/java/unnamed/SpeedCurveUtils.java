/*
 * Maps a slider position onto a speed multiplier, with 1.0 at the midpoint, and formats a speed as
 * a short label.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class SpeedCurveUtils {
    public static float getSpeedValue(int position, int total) {
        float speed = 1.0F;
        int half = total / 2;
        if (position == half) {
            speed = 1.0F;
        } else if (position < half) {
            // Below the midpoint the speed rises linearly from 0.25 toward 1.0 and is rounded to
            // two decimals. Example: total 100 and position 10 give 0.015 * 10 + 0.25 = 0.4.
            float slope = 0.75F / (float)half;
            speed = slope * (float)position + 0.25F;
            speed = (float)Math.round(speed * 100.0F) / 100.0F;
        } else {
            // Above the midpoint the speed rises from 1.0 and reaches 4.0 at position total,
            // rounded to one decimal. Example: total 100 and position 75 give 0.06 * 25 + 1 = 2.5.
            float slope = 3.0F / (float)half;
            speed = slope * (float)(position - half) + 1.0F;
            speed = (float)Math.round(speed * 10.0F) / 10.0F;
            speed = new BigDecimal(speed).setScale(1, 4).floatValue();
        }

        return speed;
    }

    public static String formatSpeed(float speed) {
        // Gives an empty label for exactly 1.0 and for zero or below. Speeds under 1 get two
        // decimals and speeds above 1 get one, so 0.5 gives "0.50x" and 2.5 gives "2.5x".
        if (speed != 1.0F && !(speed <= 0.0F)) {
            String pattern;
            if (!(speed > 1.0F)) {
                pattern = "0.00";
            } else {
                pattern = "#.0";
            }

            DecimalFormat df = new DecimalFormat(pattern);
            return df.format((double)speed) + "x";
        } else {
            return "";
        }
    }
}
