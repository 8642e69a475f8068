// Stand-in for the LINE SDK (sign-in): why a LINE request failed.
package com.linecorp.linesdk;

public class LineApiError {
    private final int httpResponseCode;
    private final String message;

    /**
     * The code need not come from an HTTP reply: LineLoginApi passes -1 when it fails without
     * making a request.
     */
    public LineApiError(int httpResponseCode, String message) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For example, LineLoginApi's error prints as LineApiError{-1, LINE sign-in is not
        // available}.
        return "LineApiError{" + httpResponseCode + ", " + message + "}";
    }
}
