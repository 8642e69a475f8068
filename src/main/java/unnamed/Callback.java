package unnamed;

/**
 * Holds the value types of the web page parameters (WebViewConfig's table, ApiCallRecord).
 */
public final class Callback {

    public enum CallbackInfo {
        STRING, BOOLEAN, INT, DOUBLE
    }
}
