package unnamed;

/**
 * Result of HttpUtil.request: HTTP status, the error code (null on success) and the body text.
 */
public final class HttpResponse {
    public int statusCode = -1;
    public String errorCode;
    public String body;

    public boolean isSuccess() {
        return statusCode == 200 && errorCode == null;
    }

    /** Whether the request succeeded and a body can be read. */
    public boolean isEnabled() {
        return isSuccess();
    }
}
