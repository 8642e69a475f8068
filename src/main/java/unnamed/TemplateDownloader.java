/*
 * Fetches template packs, either through the inherited item-based flow, with the URL and file name
 * taken from the item's templateInfo, or through its own download(url, dir, fileName) path. That
 * second path tracks in-flight URLs in downloadingUrls and gives each request two relay objects:
 * one turns byte counts into percentages, and the other reports completion or failure. Both relays
 * call listener while holding the downloader's lock, then log; the result relay also frees the URL
 * afterwards.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public final class TemplateDownloader extends AbstractDownloader {
    /**
     * Read under the downloader's lock by both relays; when it is null, their events only log.
     */
    public DownloadListener listener;
    /**
     * Separate from the inherited pendingUrls; only download(String, String, String) and
     * DownloadResultRelay use it.
     */
    public ArrayList<String> downloadingUrls = new ArrayList<>();

    public interface DownloadListener {
        void onCompleted(String url, String filePath);

        void onFailed(String url);

        void onProgress(String url, int progress);
    }

    @Override
    protected final boolean isInvalid(DownloadItem item) {
        // Items must be TemplateListItem; one without templateInfo is rejected before any request
        // is built.
        return ((TemplateListItem) item).templateInfo == null;
    }

    @Override
    protected final String getDownloadUrl(DownloadItem item) {
        return ((TemplateListItem) item).templateInfo.downUrl;
    }

    @Override
    protected final String getFileName(DownloadItem item) {
        // The last path segment becomes the file name: a URL ending in /packs/fx01.zip saves as
        // fx01.zip.
        return Uri.parse(((TemplateListItem) item).templateInfo.downUrl).getLastPathSegment();
    }

    public TemplateDownloader(Context context, int type) {
        super(context, type);
    }

    /**
     * 模版文件下载: a downloader for plain template files, reporting each URL to listener.
     */
    public TemplateDownloader(DownloadListener listener) {
        // Type 0 is unmapped, so inherited item downloads from this instance save without a
        // subdirectory.
        super(AppContextProvider.getContext(), 0);
        this.listener = listener;
    }

    /**
     * Downloads url to dir + fileName (dir ends with a separator); a URL already in flight is not
     * started again.
     */
    public final synchronized void download(String url, String dir, String fileName) {
        // The method is synchronized, so the check and the add happen as one step for concurrent
        // callers.
        if (downloadingUrls.contains(url)) {
            return;
        }
        downloadingUrls.add(url);
        // Unlike the base flow, no priority is set on this request.
        DownloadRequest task = DownloadClient.download(url, dir, fileName).build();
        task.progressListener = new DownloadProgressRelay(this, url);
        task.start(new DownloadResultRelay(this, dir, fileName, url));
    }

    /**
     * Carries the request's dir, file name and URL so that completion can rebuild the saved path
     * and free the URL.
     */
    public static final class DownloadResultRelay
    implements DownloadStateListener {
        final TemplateDownloader downloader;
        final String dir;
        final String filename;
        final String url;

        public DownloadResultRelay(TemplateDownloader templateDownloader, String dir, String filename, String url) {
            this.downloader = templateDownloader;
            this.dir = dir;
            this.filename = filename;
            this.url = url;
        }

        @Override
        public final void onDownloadComplete() {
            String path = this.dir + this.filename;
            Logger.log("TemplateDownloader", "download completed:url=" + this.url + ",path=" + path);
            TemplateDownloader templateDownloader = this.downloader;
            String completedUrl = this.url;
            synchronized (templateDownloader) {
                if (templateDownloader.listener != null) {
                    templateDownloader.listener.onCompleted(completedUrl, path);
                }
            }
            // The URL is released only after the listener returns, so a request for the same URL
            // made from inside onCompleted is still ignored.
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
            // As on completion, the URL is freed after onFailed returns, which allows later
            // retries.
            this.downloader.downloadingUrls.remove(this.url);
        }
    }

    /**
     * Reports raw percentages with no phase scaling or offset, unlike the base downloader.
     */
    public static final class DownloadProgressRelay
    implements DownloadProgressListener {
        final TemplateDownloader downloader;
        final String url;

        public DownloadProgressRelay(TemplateDownloader templateDownloader, String url) {
            this.downloader = templateDownloader;
            this.url = url;
        }

        @Override
        public final void onProgress(long downloaded, long total) {
            long percent = 0;
            if (total != 0) {
                // Integer percentage: 512 of 2048 bytes gives 25; a zero total reports 0.
                percent = downloaded * 100 / total;
            }
            Logger.log("TemplateDownloader", "download process:url=" + this.url + ",progress=" + percent);
            TemplateDownloader templateDownloader = this.downloader;
            String progressUrl = this.url;
            int progress = (int)percent;
            synchronized (templateDownloader) {
                if (templateDownloader.listener != null) {
                    templateDownloader.listener.onProgress(progressUrl, progress);
                }
            }
        }
    }
}
