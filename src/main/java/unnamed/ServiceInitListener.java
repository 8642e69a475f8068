/*
 * Bridges ExternalStorageListener callbacks into a Completable emitter: success completes it, and
 * failure signals an error with a fixed message.
 */
package unnamed;

import com.selvanex.teldedex.router.app.ExternalStorageListener;
import io.reactivex.CompletableEmitter;

final class ServiceInitListener implements ExternalStorageListener {
    final StoragePermissionCallback outer;
    final CompletableEmitter emitter;

    ServiceInitListener(StoragePermissionCallback outer, CompletableEmitter emitter) {
        this.outer = outer;
        this.emitter = emitter;
    }

    @Override
    public final void onFailed() {
        // After disposal nobody is subscribed, and an error emitted then would go to RxJava's
        // global error handler, so both callbacks stop here.
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onError(new Exception("初始化失败"));
    }

    @Override
    public final void onSuccess() {
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onComplete();
    }
}
