/*
 * Wraps the callback-based ProjectDao.loadProjectData in an Observable. On success it stores the
 * loaded data in the shared holder and emits that holder; on failure it signals an error.
 */
package unnamed;

import teldedex.engine.storyboard.QProjectData;

import com.selvanex.mobile.engine.project.ProjectDao;
import com.selvanex.mobile.engine.project.ProjectDataCallback;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class ProjectDataLoadObservable implements ObservableOnSubscribe {
    private final String path;
    private final FullKitExportHelper.ProjectHolder holder;

    @Override
    public final void subscribe(final ObservableEmitter emitter) {
        final String path = this.path;
        final FullKitExportHelper.ProjectHolder projectHolder = this.holder;
        ProjectDao.getInstance().loadProjectData(path, new ProjectDataCallback() {
            @Override
            public final void onFailure() {
                // tryOnError drops the error if downstream is already disposed instead of passing
                // it to the global error handler.
                emitter.tryOnError(new Throwable("loadProjectData error"));
            }

            @Override
            public final void onLoaded(QProjectData qProjectData) {
                projectHolder.projectData = qProjectData;
                // Only onNext is called, never onComplete, so the stream stays open after its one
                // item.
                emitter.onNext(projectHolder);
            }
        });
    }

    public ProjectDataLoadObservable(String path, FullKitExportHelper.ProjectHolder projectHolder) {
        this.path = path;
        this.holder = projectHolder;
    }
}
