/*
 * Kit panel notified when a KitTask is added or removed.
 */
package unnamed;

public interface TaskListener extends KitPanel{

    void onTaskAdded(KitTask task);
    void onTaskRemoved(KitTask task);
}
