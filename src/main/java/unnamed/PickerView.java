package unnamed;

import java.util.List;

public interface PickerView {
    void onItemRemoved(int position);

    void onItemsLoaded(List<ClipItem> list);

    /**
     * Same shape as MediaPickerGridAdapter.ItemClickListener.onItemAction.
     */
    boolean onItemSelected(int type, int action, String path);

    void onPathResult(boolean result, String path);

    void onReset();

    /** A folder was opened (true, its name) or the list went back to the folders (false). */
    void onGroupChanged(boolean opened, String groupName);
}
