package unnamed;

import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Starts the app service's external initialisation and reports through the emitter.
 */
final class ServiceInitAction implements ObservableOnSubscribe {
    private final ExternalInitTask$1$1 initTask;

    public ServiceInitAction(ExternalInitTask$1$1 initTask) {
        this.initTask = initTask;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        ExternalInitTask$1$1 initTask = this.initTask;
        // Nothing is started once the emitter is disposed.
        if (!emitter.isDisposed()) {
            IAppService iAppService = BizServiceManager.getService(IAppService.class);
            if (iAppService == null) {
                // A missing IAppService is reported as an error rather than ignored.
                emitter.onError(new NullPointerException());
                return;
            }
            iAppService.initExternal(new ExternalInitTask$1$1$1(initTask, emitter));
        }
    }
}
