/*
 * Throws NullPointerException with a message naming the null expression or parameter. The
 * alternative names forward to one of the two checks, and requireNonNull returns its argument so
 * it can be used inline.
 */
package unnamed;

/**
 * Null checks that fail with the name of what was null.
 */
public final class NullChecks {
    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        checkExpressionNotNull(value, expression);
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            // For example, name "id" gives "Parameter specified as non-null is null: id".
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        checkParameterNotNull(value, name);
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
