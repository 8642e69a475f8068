// Failure of a download of the small file downloader (see agh).
package unnamed;

public final class ahp {
    public final int responseCode;
    public final Throwable cause;

    public ahp(int responseCode, Throwable cause) {
        this.responseCode = responseCode;
        this.cause = cause;
    }
}
