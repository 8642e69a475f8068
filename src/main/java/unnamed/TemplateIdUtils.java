package unnamed;

import android.text.TextUtils;

/**
 * Reads template ids and numbers from text: ids come as "0x" hex ("0x0100000000000001") or as
 * decimal; anything unreadable gives 0.
 */
public final class TemplateIdUtils {

    private TemplateIdUtils() {
    }

    /** A template id from "0x" hex or decimal text; 0 when it is not an id. */
    public static long parseTtid(String ttid) {
        if (TextUtils.isEmpty(ttid)) {
            return 0L;
        }
        String s = ttid.trim();
        try {
            if (s.startsWith("0x") || s.startsWith("0X")) {
                return Long.parseUnsignedLong(s.substring(2), 16);
            }
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long ttidToLong(String ttid) {
        return parseTtid(ttid);
    }

    public static long parseTemplateId(String ttid) {
        return parseTtid(ttid);
    }

    /** A decimal number; 0 when the text is not one. */
    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** A decimal int; defaultValue when the text is not one. */
    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A time in milliseconds written as a decimal number; 0 when it is not one. */
    public static long parseTimestamp(String value) {
        return parseLong(value);
    }

    /** An expiry time in milliseconds; 0 (never expires) when it is not one. */
    public static long parseExpireTime(String value) {
        return parseTimestamp(value);
    }
}
