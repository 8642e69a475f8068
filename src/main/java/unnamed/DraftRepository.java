/*
 * One eagerly created instance that asks ProjectDbManager for the project list on every call.
 * getDraftCount fetches the full list and returns its size, counting a null list as 0.
 */
package unnamed;

import com.selvanex.mobile.engine.project.ProjectDbManager;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import java.util.List;

/**
 * The draft records as the studio's draft page counts and lists them.
 */
public final class DraftRepository {
    private static final DraftRepository INSTANCE = new DraftRepository();

    public static DraftRepository getInstance() {
        return INSTANCE;
    }

    public List<ProjectEntity> getDraftList() {
        return ProjectDbManager.getInstance().getProjectList();
    }

    public int getDraftCount() {
        List<ProjectEntity> list = getDraftList();
        return list == null ? 0 : list.size();
    }
}
