/*
 * Takes a string from an Rx stream and, when it is non-null and non-empty, starts a DownloadTask
 * aimed at hw_codec_cap.xml under the engine root path; errors from the stream or from starting
 * the task are only printed.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.path.EnginePaths;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class CodecCapSaveObserver implements Observer {

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object obj) {
        String str = (String) obj;
        try {
            // A null or empty string starts no download.
            if (!TextUtils.isEmpty(str)) {
                new DownloadTask(EnginePaths.getRootPath() + "engine/ini/hw_codec_cap.xml", str).execute(new Void[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
