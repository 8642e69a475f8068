package unnamed;

public final class TemplateDownloader$3
implements DownloadProgressListener {
    final TemplateDownloader downloader;
    final String url;

    public TemplateDownloader$3(TemplateDownloader templateDownloader, String url) {
        this.downloader = templateDownloader;
        this.url = url;
    }

    @Override
    public final void onProgress(long downloaded, long total) {
        long percent = 0;
        // A zero total reports 0%. Integer division rounds down, so 1023 of 2048 bytes gives 49.
        if (total != 0) {
            percent = downloaded * 100 / total;
        }
        Logger.log("TemplateDownloader", "download process:url=" + this.url + ",progress=" + percent);
        TemplateDownloader templateDownloader = this.downloader;
        String progressUrl = this.url;
        int progress = (int)percent;
        // Each progress update is delivered under the downloader's lock, the same as completion
        // and failure.
        synchronized (templateDownloader) {
            if (templateDownloader.listener != null) {
                templateDownloader.listener.onProgress(progressUrl, progress);
            }
        }
    }
}
