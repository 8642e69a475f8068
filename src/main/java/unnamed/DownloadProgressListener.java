package unnamed;

/** Bytes written so far and the total (0 while unknown); called on the main thread. */
public interface DownloadProgressListener {
    void onProgress(long current, long total);
}
