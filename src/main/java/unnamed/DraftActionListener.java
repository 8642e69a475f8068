/*
 * Callbacks for a draft list: clearing the selection, tapping, long-pressing or deleting a
 * project, and tapping its operate button.
 */
package unnamed;

import android.view.View;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

public interface DraftActionListener {
    void onClearSelection();


    void onItemClick(ProjectEntity projectItem);

    void onItemDelete(ProjectEntity projectItem);

    void onItemLongClick(ProjectEntity projectItem);

    void onOperateClick(View view, ProjectEntity projectItem);
}
