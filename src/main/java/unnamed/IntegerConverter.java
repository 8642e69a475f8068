/*
 * Converts a String, after trimming, or an Integer into an Integer, and returns null for anything
 * else.
 */
package unnamed;

/**
 * Integer转换类
 *
 */
public final class IntegerConverter {
    // 尝试把值转为 Integer，失败返回 null
    public static Integer toInteger(Object value) {
        if (value instanceof String) {
            final String s = ((String) value).trim();
            try {
                return Integer.valueOf(s);
            } catch (Exception e) {
                // A parse failure is logged to the host and falls through to null, so " 42 "
                // yields 42 while "4x" yields null.
                HostManager.getInstance().logError(e);
            }
        } else if (value instanceof Integer) {
            return (Integer) value;
        }
        return null;
    }
}
