package unnamed;

import com.selvanex.teldedex.router.app.ExternalStorageListener;

/**
 * Turns the init outcome into an emitter signal.
 */
final class ServiceInitListener implements ExternalStorageListener {
    final StoragePermissionCallback outer;
    final rio emitter;

    ServiceInitListener(StoragePermissionCallback outer, rio emitter) {
        this.outer = outer;
        this.emitter = emitter;
    }

    @Override
    public final void onFailed() {
        // Both callbacks return early when emitter.bNJ() is true. Otherwise failure passes an
        // exception and success calls a().
        if (emitter.bNJ()) {
            return;
        }
        emitter.a(new Exception("初始化失败"));
    }

    @Override
    public final void onSuccess() {
        if (emitter.bNJ()) {
            return;
        }
        emitter.a();
    }
}
