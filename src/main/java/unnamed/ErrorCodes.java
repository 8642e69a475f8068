/*
 * Pairs each numeric error code of the HTTP layer with a readable message; each constant's name
 * repeats its number.
 */
package unnamed;

/**
 * Error codes of the SDK's HTTP layer (HttpUtil, ApiClient).
 */
public enum ErrorCodes {
    code9913(9913, "request url is empty"),
    code9921(9921, "http protocol error"),
    code9922(9922, "unsupported encoding"),
    code9923(9923, "network io error"),
    code9925(9925, "socket error"),
    code9980(9980, "invalid server response"),
    code9997(9997, "unknown error"),
    code9999(9999, "response is not json");

    /**
     * Both values are fixed per constant, so callers can report the number, the text or both.
     */
    public final int code;
    public final String message;

    ErrorCodes(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
