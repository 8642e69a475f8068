package unnamed;

/**
 * Completion callback for one download; reports the file path and then drops the URL from the
 * in-flight list.
 */
public final class TemplateDownloader$2
implements DownloadStateListener {
    final TemplateDownloader downloader;
    final String dir;
    final String filename;
    final String url;

    public TemplateDownloader$2(TemplateDownloader templateDownloader, String dir, String filename, String url) {
        this.downloader = templateDownloader;
        this.dir = dir;
        this.filename = filename;
        this.url = url;
    }

    @Override
    public final void onDownloadComplete() {
        // Plain concatenation, so dir must end with a separator: "/a/b/" + "t.zip" gives
        // "/a/b/t.zip".
        String path = this.dir + this.filename;
        Logger.log("TemplateDownloader", "download completed:url=" + this.url + ",path=" + path);
        TemplateDownloader templateDownloader = this.downloader;
        String completedUrl = this.url;
        // The null check and the call happen under one lock, so a listener changed under that same
        // lock is never seen half-way.
        synchronized (templateDownloader) {
            if (templateDownloader.listener != null) {
                templateDownloader.listener.onCompleted(completedUrl, path);
            }
        }
        // Removal happens after the listener returns, so the URL still counts as in flight during
        // onCompleted.
        this.downloader.downloadingUrls.remove(this.url);
    }

    @Override
    public final void onError(DownloadFailure downloadFailure) {
        Logger.log("TemplateDownloader", "download fail:url=" + this.url);
        TemplateDownloader templateDownloader = this.downloader;
        String failedUrl = this.url;
        synchronized (templateDownloader) {
            if (templateDownloader.listener != null) {
                templateDownloader.listener.onFailed(failedUrl);
            }
        }
        this.downloader.downloadingUrls.remove(this.url);
    }
}
