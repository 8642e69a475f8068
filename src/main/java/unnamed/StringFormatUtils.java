package unnamed;

/**
 * Text length checks for user-written descriptions.
 */
public final class StringFormatUtils {

    /** How many characters (code points) the text has beyond max; 0 or less when it fits. */
    public static int getExceededLength(String text, int max) {
        return text == null ? -max : text.codePointCount(0, text.length()) - max;
    }
}
