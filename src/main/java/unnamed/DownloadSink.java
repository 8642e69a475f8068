package unnamed;

/** Told when a page asks to download a file. */
public interface DownloadSink {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
