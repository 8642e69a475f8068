package unnamed;

/** Why a download failed: an HTTP status other than 2xx (responseCode) or an I/O error. */
public class DownloadFailure extends Exception {
    public final int responseCode;

    public DownloadFailure(int responseCode, String message, Throwable cause) {
        super(message, cause);
        this.responseCode = responseCode;
    }
}
