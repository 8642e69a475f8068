package unnamed;

import android.app.Activity;
import android.media.MediaScannerConnection;

import java.lang.ref.WeakReference;

/**
 * The app's side of the video fetcher: a fetched video goes into the media library, so the gallery
 * lists it, while the activity that opened the fetcher is alive.
 */
public final class FetcherCallback implements VideoFetcherManager.Callback {
    private final WeakReference<Activity> activityRef;

    public FetcherCallback(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onFetched(String path) {
        Activity activity = activityRef.get();
        if (activity != null) {
            MediaScannerConnection.scanFile(activity, new String[]{path}, new String[]{"video/mp4"}, null);
        }
    }
}
