/*
 * Lazily created process-wide singleton holding, for each activity, the list of subscribers that
 * ActivityBoundTransformer registers, keyed by the activity's hashCode.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityCallbackRegistry {
    final SparseArray<CopyOnWriteArrayList<DisposableSubscriber>> callbacksByActivity = new SparseArray<>();
    private static volatile ActivityCallbackRegistry instance;

    public static Integer activityKey(Activity activity) {
        return activity.hashCode();
    }

    public static ActivityCallbackRegistry getInstance() {
        // Double-checked locking: the volatile field makes the fully constructed instance visible
        // to threads that skip the lock.
        if (instance == null) {
            synchronized (ActivityCallbackRegistry.class) {
                if (instance == null) {
                    instance = new ActivityCallbackRegistry();
                }
            }
        }
        return instance;
    }
}
