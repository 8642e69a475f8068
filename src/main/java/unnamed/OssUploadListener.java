/*
 * Relays OSS upload callbacks for one media Uri back to the CloudComposite uploader listener.
 * Success passes the Uri with the uploaded URL and reports the time elapsed since startTime
 * through reportCost; failure passes the message and code; progress is only logged, so the
 * composite sees no upload progress.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.selvanex.mobile.component.cloudcomposite.callback.Uploader.UploadListener;
import com.selvanex.mobile.component.oss.callback.UploadCallback;

public final class OssUploadListener implements UploadCallback {
    final UploadListener uploadListener;
    final Uri uri;
    /**
     * elapsedRealtime taken when OssUploadHandler.upload starts; subtracting it from a later
     * elapsedRealtime gives milliseconds that wall-clock changes do not affect.
     */
    final long startTime;

    OssUploadListener(UploadListener uploadListener, Uri uri, long startTime) {
        this.uploadListener = uploadListener;
        this.uri = uri;
        this.startTime = startTime;
    }

    @Override
    public final void onUploadSuccess(String key, String url) {
        Log.i("CloudCompositeManager", "[onUploadSuccess] key: " + key + " url: " + url);
        UploadListener listener = this.uploadListener;
        if (listener != null) {
            listener.onSuccess(this.uri, url);
        }
        CloudCompositeManager manager = CloudCompositeManager.instance;
        // Runs even when uploadListener is null, and reports under the current compositeId, which
        // may already belong to a newer job.
        CloudCompositeManager.reportCost(SystemClock.elapsedRealtime() - this.startTime);
    }

    @Override
    public final void onUploadFailed(String key, int code, String msg) {
        Log.e("CloudCompositeManager", "[onUploadFailed] key: " + key + " errorCode: " + code + " errorMsg: " + msg);
        UploadListener listener = this.uploadListener;
        if (listener != null) {
            listener.onFailure(msg, code);
        }
    }

    @Override
    public final void onUploadProgress(String key, int progress) {
        Log.i("CloudCompositeManager", "[onUploadProgress] key: " + key + " progress: " + progress);
    }
}
