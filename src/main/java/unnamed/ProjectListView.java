/*
 * View the drafts presenter and listeners drive: list and scan count shown, deleted ids removed,
 * host activity fetched.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import java.util.List;

public interface ProjectListView extends BaseListener {
    void showDraftList(List<ProjectEntity> list);

    void showScanCount(int count);

    String getCurrentFilter();

    void hideLoading();

    /**
     * Takes the same id list that was just deleted.
     */
    void removeDrafts(List<Long> drafts);

    Activity getHostActivity();
}
