/*
 * Reloads every project from ProjectDbManager, hands the list to the view's showDraftList, then
 * clears the presenter's listLoading flag; the item it receives is ignored. When the view is
 * detached, or the host activity is null or finishing, it returns before touching listLoading, so
 * the flag stays as it was.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import java.util.List;
import io.reactivex.functions.Consumer;

public final class ProjectListConsumer implements Consumer<Object> {
    final ProjectListPresenter presenter;

    public ProjectListConsumer(ProjectListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        ProjectListView view = presenter.getMvpView();
        if (view == null) {
            return;
        }
        Activity hostActivity = view.getHostActivity();
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        List<ProjectEntity> projectList = com.selvanex.mobile.engine.project.ProjectDbManager.getInstance().getAllProjects();
        new ProjectDateComparator();
        presenter.getMvpView().showDraftList(projectList);
        presenter.listLoading = false;
    }
}
