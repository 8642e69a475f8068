/*
 * Mixes two packed ARGB ints channel by channel, moving each channel from its start value toward
 * its end value by fraction.
 */
package unnamed;

public final class ColorBlendUtils {
    public static int blendColors(int startColor, int endColor, float fraction) {
        int startA = startColor >> 24 & 255;
        int startR = startColor >> 16 & 255;
        int startG = startColor >> 8 & 255;
        int startB = startColor & 255;
        int endA = endColor >> 24 & 255;
        int endR = endColor >> 16 & 255;
        int endG = endColor >> 8 & 255;
        int endB = endColor & 255;
        // Each result is cast to int, which truncates; a start of 0, an end of 255 and a fraction
        // of 0.5 give 127.
        int blue = (int)((float)startB + fraction * (float)(endB - startB));
        int alpha = (int)((float)startA + fraction * (float)(endA - startA));
        int red = (int)((float)startR + fraction * (float)(endR - startR));
        int green = (int)((float)startG + fraction * (float)(endG - startG));
        return alpha << 24 | red << 16 | green << 8 | blue;
    }
}
