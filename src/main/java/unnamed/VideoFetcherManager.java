/*
 * A single shared manager saves a link's video under the fetcher folder, adds a repository row
 * first, then updates that row from the download listener and notifies both the shared callback
 * and the caller.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/** Fetches videos from links into the fetcher folder and records each download (FetcherDownloadRepository). */
public final class VideoFetcherManager {
    private static final VideoFetcherManager INSTANCE = new VideoFetcherManager();

    /** Hears of each video that was saved. */
    public interface Callback {
        void onFetched(String path);
    }

    /**
     * Shared by all fetches; set it before a download finishes to hear of that file.
     */
    public Callback callback;

    public static VideoFetcherManager getInstance() {
        return INSTANCE;
    }

    public static File getFetchDir(Context context) {
        File base = context.getExternalFilesDir(null);
        // Falls back to internal storage when external storage is unavailable.
        return new File(base != null ? base : context.getFilesDir(), "video_fetcher");
    }

    /** Downloads the video at url; its row goes from downloading to done or failed, then onChanged runs (main thread). */
    public void fetch(Context context, String url, final Runnable onChanged) {
        final FetcherDownloadRepository repository = FetcherDownloadDbManager.getInstance().repository;
        File dir = getFetchDir(context);
        dir.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null) {
            // getName drops any directory part left in the segment.
            name = new File(name).getName();
        }
        // A missing name, one without a dot, or ".." gets a timestamped .mp4 name instead.
        if (TextUtils.isEmpty(name) || !name.contains(".") || name.equals("..")) {
            name = "video_" + System.currentTimeMillis() + ".mp4";
        }
        final String path = new File(dir, name).getPath();
        // The row exists before the download starts; its id ties the listener to it.
        final long id = repository.add(url, path);
        DownloadClient.download(url, dir.getPath(), name).build().start(new DownloadStateListener() {
            @Override
            public void onDownloadComplete() {
                repository.setState(id, FetcherDownloadRepository.STATE_DONE);
                if (callback != null) {
                    callback.onFetched(path);
                }
                onChanged.run();
            }

            @Override
            public void onError(DownloadFailure error) {
                repository.setState(id, FetcherDownloadRepository.STATE_FAILED);
                onChanged.run();
            }
        });
    }
}
