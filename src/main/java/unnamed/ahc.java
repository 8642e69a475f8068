// Progress listener of a download of the small file downloader (see agh), on the main thread.
package unnamed;

public interface ahc {
    void onProgress(long downloaded, long total);
}
