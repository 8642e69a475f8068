/*
 * Keeps one lazily created instance holding weak references to activities, so listed activities
 * can still be garbage collected; the list is public and its last element counts as the top.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity stack for tracking running activities
 */
public final class ActivityStack {
    private static ActivityStack mInstance;
    public List<WeakReference<Activity>> activities;

    public static ActivityStack getInstance() {
        if (null == mInstance) {
            mInstance = new ActivityStack();
        }
        return mInstance;
    }

    private ActivityStack() {
        this.activities = new ArrayList<>();
    }

    /**
     * Gathers cleared references into a separate list and removes them afterwards, because
     * removing from activities while iterating it would throw ConcurrentModificationException.
     */
    private void removeDeadActivities() {
        List<WeakReference<Activity>> toRemove = new ArrayList<>();

        for (WeakReference<Activity> temp : activities) {
            if (null == temp.get()) {
                toRemove.add(temp);
            }
        }
        activities.removeAll(toRemove);
    }

    /**
     * Returns the reference itself or null when no live activity remains; its get() can still turn
     * null later.
     */
    public final WeakReference<Activity> getTopActivity() {
        removeDeadActivities();
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }
}
