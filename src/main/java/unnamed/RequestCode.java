/*
 * Holds one shared int request code constant.
 */
package unnamed;

public final class RequestCode {
    public static final int REQUEST_CODE = 52;
}
