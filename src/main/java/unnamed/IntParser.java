/*
 * Static helpers that parse trimmed text as an int or long. Null, empty, out-of-range or malformed
 * input returns the given default, or 0 for longs.
 */
package unnamed;

/**
 * Numbers from text that may be empty or malformed.
 */
public final class IntParser {
    private IntParser() {
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            // E.g. " 42 " gives 42; "4x" gives the default.
            return text == null ? defaultValue : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseOrDefault(String text, int defaultValue) {
        return parseInt(text, defaultValue);
    }

    public static long parseLong(String text) {
        try {
            return text == null ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
