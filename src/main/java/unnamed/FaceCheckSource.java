/*
 * Acts as an RxJava source: each subscription passes the stored call, the request and result codes
 * and the result intent, along with the emitter, to H5PluginHost.handleFaceCheck, which decides
 * what is emitted.
 */
package unnamed;

import android.content.Intent;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 订阅时把活动结果交给 H5PluginHost 发射。
 */
final class FaceCheckSource implements ObservableOnSubscribe {
    private final H5PluginHost host;
    private final H5Call call;
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public FaceCheckSource(H5PluginHost host, H5Call call, int requestCode, int resultCode, Intent data) {
        this.host = host;
        this.call = call;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Each new subscription runs the handler again with the same stored values.
        H5PluginHost.handleFaceCheck(this.call, this.requestCode, this.resultCode, this.data, emitter);
    }
}
