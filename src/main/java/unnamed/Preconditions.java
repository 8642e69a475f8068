/*
 * Returns its argument unchanged, or throws NullPointerException with the message "<name> must not
 * be null".
 */
package unnamed;

final class Preconditions {

    static <T> T requireNonNull(T t, String str) {
        if (t != null) {
            return t;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(" must not be null");
        throw new NullPointerException(sb.toString());
    }
}
