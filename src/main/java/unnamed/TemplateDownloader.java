package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public final class TemplateDownloader extends AbstractDownloader {
    /**
     * Download callbacks read and call this while holding this downloader's monitor.
     */
    public DownloadListener listener;
    /**
     * URLs still in flight; each callback removes its own URL once it succeeds or fails.
     */
    public ArrayList<String> downloadingUrls = new ArrayList<>();

    public interface DownloadListener {
        void onCompleted(String url, String filePath);

        void onFailed(String url);

        void onProgress(String url, int progress);
    }

    @Override
    protected final boolean isInvalid(DownloadItem item) {
        // Checked before getDownloadUrl, which dereferences templateInfo.
        return ((TemplateListItem) item).templateInfo == null;
    }

    @Override
    protected final String getDownloadUrl(DownloadItem item) {
        return ((TemplateListItem) item).templateInfo.downUrl;
    }

    @Override
    protected final String getFileName(DownloadItem item) {
        // Two URLs with the same last segment map to the same file in the same directory.
        return Uri.parse(((TemplateListItem) item).templateInfo.downUrl).getLastPathSegment();
    }

    public TemplateDownloader(Context context, int type) {
        super(context, type);
    }

    /**
     * 模版文件下载: a downloader for plain template files, reporting each URL to listener.
     */
    public TemplateDownloader(DownloadListener listener) {
        super(AppContextProvider.getContext(), 0);
        this.listener = listener;
    }

    /**
     * Downloads url to dir + fileName (dir ends with a separator); a URL already in flight is not
     * started again.
     */
    public final synchronized void download(String url, String dir, String fileName) {
        if (downloadingUrls.contains(url)) {
            return;
        }
        downloadingUrls.add(url);
        DownloadRequest task = DownloadClient.download(url, dir, fileName).build();
        task.progressListener = new TemplateDownloader$3(this, url);
        task.start(new TemplateDownloader$2(this, dir, fileName, url));
    }
}
