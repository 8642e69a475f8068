package unnamed;

/**
 * Numbers from text that may be empty or malformed.
 */
public final class ParseUtils {
    private ParseUtils() {
    }

    public static int parseInt(String text, int defaultValue) {
        return IntParser.parseInt(text, defaultValue);
    }

    public static int toInt(String text, int defaultValue) {
        return IntParser.parseInt(text, defaultValue);
    }
}
