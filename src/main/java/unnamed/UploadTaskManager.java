/*
 * Lazily created singleton that owns the shared list of upload items. Items are matched by
 * thumbPath when removed, and a delete confirmed by SharePickerLauncher removes the item here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class UploadTaskManager  {
    /**
     * A plain ArrayList with no locking, so readers and writers on different threads must
     * coordinate.
     */
    public List<UploadItem> tasks = new ArrayList<>();

    private static volatile UploadTaskManager instance;


    public static UploadTaskManager getInstance() {
        if (instance == null) {
            synchronized (UploadTaskManager.class) {
                if (instance == null) {
                    instance = new UploadTaskManager();
                }
            }
        }
        return instance;
    }

    private UploadTaskManager() {
    }
    /**
     * Removes only the first item whose thumbPath equals the given task's thumbPath; nothing
     * happens when no item matches.
     */
    public final void removeTask(UploadItem task) {
        for (UploadItem item : this.tasks) {
            if (item.thumbPath.equals(task.thumbPath)) {
                this.tasks.remove(item);
                // The loop must stop right after the remove, because continuing the for-each over
                // a modified ArrayList throws ConcurrentModificationException.
                break;
            }
        }
    }
}
