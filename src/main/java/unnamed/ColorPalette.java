/*
 * Maps any index to one of sixteen fixed colours by wrapping with modulo, so index 17 gives the
 * same colour as index 1.
 */
package unnamed;

public final class ColorPalette {
    private static int[] palette = new int[]{-14785936, -15517587, -12116918, -13490570, -14988241, -10474467, -14078874, -15247296, -9822391, -15121048, -10478307, -15838392, -14736531, -16763291, -10677207, -9686519};

    public static int getColor(int index) {
        // The index must be non-negative: Java's % keeps the sign, so -1 % 16 is -1, which is
        // outside the array.
        return palette[index % palette.length];
    }
}
