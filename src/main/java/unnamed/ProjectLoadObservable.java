/*
 * Wraps the callback-based ProjectDao.loadProject in an Observable. On success it stores the
 * project handle in the shared holder and emits that holder; on error it fails with the engine
 * result's text as the message.
 */
package unnamed;

import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.EngineResult;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.ProjectLoadCallback;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class ProjectLoadObservable implements ObservableOnSubscribe {
    private final String path;
    private final FullKitExportHelper.ProjectHolder holder;

    @Override
    public final void subscribe(final ObservableEmitter emitter) {
        final String path = this.path;
        final FullKitExportHelper.ProjectHolder projectHolder = this.holder;
        ProjectDao.getInstance().loadProject(path, new ProjectLoadCallback() {
            @Override
            public final void onError(EngineResult engineResult) {
                // tryOnError drops the error if downstream is already disposed instead of passing
                // it to the global error handler.
                emitter.tryOnError(new Throwable(engineResult.toString()));
            }

            @Override
            public final void onLoaded(ProjectHandle projectHandle) {
                projectHolder.project = projectHandle;
                // Only onNext is called, never onComplete, so the stream stays open after its one
                // item.
                emitter.onNext(projectHolder);
            }
        });
    }

    public ProjectLoadObservable(String path, FullKitExportHelper.ProjectHolder projectHolder) {
        this.path = path;
        this.holder = projectHolder;
    }
}
