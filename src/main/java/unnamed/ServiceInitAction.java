/*
 * Wraps the external app-service initialisation in a Completable source: on subscription it looks
 * up IAppService and hands the emitter on to a ServiceInitListener together with the
 * StoragePermissionCallback.
 */
package unnamed;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

final class ServiceInitAction implements CompletableOnSubscribe {
    private final StoragePermissionCallback initTask;

    public ServiceInitAction(StoragePermissionCallback initTask) {
        this.initTask = initTask;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        StoragePermissionCallback initTask = this.initTask;
        // A disposed subscriber gets nothing, and the service is not looked up.
        if (!emitter.isDisposed()) {
            IAppService iAppService = BizServiceManager.getService(IAppService.class);
            if (iAppService == null) {
                emitter.onError(new NullPointerException());
                return;
            }
            // This method never completes the emitter itself; only the missing-service path
            // signals here.
            iAppService.initExternal(new ServiceInitListener(initTask, emitter));
        }
    }
}
