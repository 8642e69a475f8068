package unnamed;

import android.text.TextUtils;

import com.selvanex.mobile.engine.path.EnginePaths;

public final class CodecCapSaveObserver implements Observer4 {

    @Override
    public final void onSubscribe(Disposable2 disposable) {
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
            // An empty string means no newer config was found, so nothing is downloaded.
            if (!TextUtils.isEmpty(str)) {
                // Writes the downloaded capability file to the same path HwCodecCapReader reads
                // its version from.
                new CodecCapDownloadTask(EnginePaths.getRootPath() + "engine/ini/hw_codec_cap.xml", str).execute(new Void[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
