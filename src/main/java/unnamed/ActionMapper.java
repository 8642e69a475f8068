/*
 * Every public mapper delegates to one of two private helpers, so the method name chosen only
 * documents the call site. The result is always the code in decimal, optionally followed by an
 * underscore and the extra text.
 */
package unnamed;

/**
 * Turns the numeric page/source codes the community screens pass around into the texts sent
 * with statistics and requests ("from", "source", trace tags). A code is sent as its number.
 */
public final class ActionMapper {
    /**
     * These key strings are kept here, but no method of this class reads them.
     */
    public static final String EXTRA_PLAY_POSITION = "extra_play_position";
    public static final String KEY_SEEK_POSITION = "key_seek_position";

    private ActionMapper() {
    }

    /**
     * String.valueOf turns 0 into "0", so the result is never empty.
     */
    private static String code(int code) {
        return String.valueOf(code);
    }

    /**
     * Example: 7 with "feed" gives "7_feed", and 7 with null or "" gives "7", since
     * TextUtils.isEmpty is true for both. Negative codes keep their sign, so -2 with "x" gives
     * "-2_x".
     */
    private static String code(int code, String extra) {
        return android.text.TextUtils.isEmpty(extra) ? code(code) : code + "_" + extra;
    }

    public static String getAction(int code) { return code(code); }
    public static String getActionName(int code) { return code(code); }
    public static String getFrom(int code) { return code(code); }
    public static String getFromCode(int code) { return code(code); }
    public static String getPageName(int code) { return code(code); }
    public static String getPageSource(int code, String extra) { return code(code, extra); }
    public static String getSourceName(int code) { return code(code); }
    public static String map(int code) { return code(code); }
    public static String mapAction(int code) { return code(code); }
    public static String mapAction(int code, String extra) { return code(code, extra); }
    public static String mapBaseSource(int code) { return code(code); }
    public static String mapFrom(int code) { return code(code); }
    public static String mapFrom(int code, String extra) { return code(code, extra); }
    public static String mapFromType(int code) { return code(code); }
    public static String mapPosition(int code) { return code(code); }
    public static String mapSource(int code, String extra) { return code(code, extra); }
    public static String toAction(int code) { return code(code); }
    public static String toName(int code) { return code(code); }
    public static String toTraceRec(int code, String extra) { return code(code, extra); }
}
