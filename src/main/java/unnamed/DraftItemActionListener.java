/*
 * Callbacks used by a draft item's listeners; isDeleteMode is asked on each tap to choose between
 * toggling selection and opening the item.
 */
package unnamed;

import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

public interface DraftItemActionListener {


    /**
     * Click
     */
    void onItemClick(ProjectEntity item);

    /**
     * Gets the item's selected state after the tap has toggled its icon.
     */
    void onItemSelected(ProjectEntity item, boolean isSelected);

    /**
     * get deleted mode.
     */
    boolean isDeleteMode();


    /**
     * 长按 item
     */
    void onItemLongClick(ProjectEntity item);

    /**
     * Single Delete
     */
    void onItemDelete(ProjectEntity item);


    int getItemPosition(ProjectEntity item);
}
