/*
 * Keeps prioritized items as observers, with no duplicates, ordered from highest to lowest
 * priority after each add.
 */
package unnamed;

import android.database.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class PriorityObservable<T extends PrioritizedItem> extends Observable<T> {
    public PriorityObservable() {
        super();
    }

    private boolean containsTask(T t) {
        return mObservers.contains(t);
    }

    /**
     * Returns the live observer list itself, so any change a caller makes alters the registry.
     */
    public final ArrayList<T> getTasks() {
        return mObservers;
    }

    public final void addTask(T t) {
        // This check avoids the exception the base class raises on a duplicate. The list is
        // re-sorted even when nothing was added.
        if (!containsTask(t)) {
            super.registerObserver(t);
        }
        // sort observer list for task priority
        Collections.sort(mObservers, new Comparator<T>(){
            @Override
            public int compare(T t1, T t2) {
                // Sorts in descending order; for example, priorities -100 and 0 end up as 0 then
                // -100.
                return t2.priority - t1.priority;
            }
        });
    }

    public final void removeTask(T t) {
        if (containsTask(t)) {
            super.unregisterObserver(t);
        }
    }

    @Override
    public final void registerObserver(T t) {
        // Routes base registration through addTask, so every registration keeps the order and
        // skips duplicates.
        addTask(t);
    }

    @Override
    public final void unregisterObserver(T t) {
        removeTask(t);
    }
}
