/*
 * Notified when a clip group is chosen or the choice is cancelled.
 */
package unnamed;

public interface GroupSelectListener {
    void onCancel();

    void onGroupSelected(ClipGroup clipGroup);
}
