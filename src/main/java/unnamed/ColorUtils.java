package unnamed;

import java.util.Locale;

/** Colour values shown as text in the subtitle colour controls. */
public final class ColorUtils {
    /** The colour as #RRGGBB (alpha left out); 0xFFFF8000 gives "#FF8000". */
    public static String toHexString(int color) {
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }
}
