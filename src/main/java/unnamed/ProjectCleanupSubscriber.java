/*
 * Subscribe body that releases the EngineManager and ProjectSource singletons, then refreshes
 * ProjectDbManager and emits true. The only constructor sets clearEngines to true, so the release
 * step runs on every subscribe. The emitter is not completed, so a downstream sees one item and no
 * completion.
 */
package unnamed;

import android.app.Activity;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ProjectCleanupSubscriber implements ObservableOnSubscribe<Boolean> {
    final ProjectListPresenter presenter;
    final boolean clearEngines;
    final Activity activity;

    public ProjectCleanupSubscriber(ProjectListPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.clearEngines = true;
        this.activity = activity;
    }

    @Override
    public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
        if (clearEngines) {
            EngineManager engineManager = EngineManager.getInstance();
            activity.getApplicationContext();
            engineManager.release();
            ProjectSource projectSource = ProjectSource.getInstance();
            activity.getApplicationContext();
            projectSource.release();
        }
        //clear local projects
        com.selvanex.mobile.engine.project.ProjectDbManager.getInstance().refresh();
        emitter.onNext(true);
    }
}
