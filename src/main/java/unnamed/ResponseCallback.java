package unnamed;

/**
 * Result of an HttpClient request. onFailure gets status >= 0 with the response text as the
 * error's message for an HTTP error, and status -1 when the request could not be made.
 */
public interface ResponseCallback {
    void onSuccess(int status, Object responseData);

    void onFailure(int status, Throwable error);
}
