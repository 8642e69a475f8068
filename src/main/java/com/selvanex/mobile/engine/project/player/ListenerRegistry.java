/*
 * Holds listeners in a copy-on-write list, so adding or removing during a send does not disturb a
 * list already being walked.
 */
package com.selvanex.mobile.engine.project.player;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners of a project's player and resources; safe to change while events are sent. */
public class ListenerRegistry<T> {
    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        if (listener != null) {
            // null is ignored, and a listener already present is not added twice.
            listeners.addIfAbsent(listener);
        }
    }

    public void unregister(T listener) {
        listeners.remove(listener);
    }

    public void remove(T listener) {
        unregister(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public List<T> snapshot() {
        // Returns a new list on each call, so callers can walk it while listeners change.
        return new ArrayList<>(listeners);
    }
}
