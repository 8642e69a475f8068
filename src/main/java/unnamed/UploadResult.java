package unnamed;

/**
 * Outcome of a MultipartUploader request: errorFlag 0 means success; code is the HTTP status, or
 * 2000 when the request could not be sent, 2009 when it was cancelled.
 */
public final class UploadResult {
    public int errorFlag;
    public int code;
    public String body;
}
