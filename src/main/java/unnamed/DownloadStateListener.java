package unnamed;

/** Outcome of a DownloadRequest, called on the main thread. */
public interface DownloadStateListener {
    void onDownloadComplete();

    void onError(DownloadFailure error);
}
