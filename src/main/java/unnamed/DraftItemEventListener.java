/*
 * Callbacks for a draft item's click, long press, delete and selection change, each given the
 * ProjectEntity concerned.
 */
package unnamed;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

public interface DraftItemEventListener {

    void onItemClick(ProjectEntity item);

    void onItemLongClick(ProjectEntity item);

    void onItemDelete(ProjectEntity item);

    void onItemSelected(ProjectEntity item, boolean isSelected);

}
