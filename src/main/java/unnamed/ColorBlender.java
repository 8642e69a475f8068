package unnamed;

/**
 * Mixes two ARGB colours channel by channel: fraction 0 gives from, 1 gives to.
 */
public final class ColorBlender {
    private ColorBlender() {
    }

    public static int blend(int from, int to, float fraction) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xff;
            int b = (to >>> shift) & 0xff;
            result |= ((int) (a + (b - a) * fraction) & 0xff) << shift;
        }
        return result;
    }
}
