/*
 * Keeps two parallel lists, listeners and their action keys, where entry i of one belongs to entry
 * i of the other. register gathers keys from the listener's own registration and from its
 * annotations. handleEvent offers an event only to listeners whose keys contain its action, in
 * registration order, and stops at the first that handles it. handlesEvent asks every listener to
 * intercept. Both dispatch methods copy the lists under the lock and then call listeners outside
 * it.
 */
package unnamed;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps each listener with the actions it registered (through registerKeys and the like, or its
 * H5Plugin / H5Action / H5Methods annotation).
 */
public final class DefaultEventHandler implements EventHandler {
    /**
     * Entry i of actions holds the keys of entry i here; the two lists are added to and cleared
     * together.
     */
    private final List<EventListener> listeners = new ArrayList<>();
    private final List<List<String>> actions = new ArrayList<>();

    @Override
    public synchronized void register(EventListener listener) {
        // A null or already registered listener is ignored, so one listener never gets two key
        // lists.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        ActionCollector collector = new ActionCollector();
        EventListener.registerAll(listener, collector);
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = collector.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Annotation keys are appended after the collected ones. A key listed twice does no harm,
        // since keys are only tested with contains.
        Class<?> type = listener.getClass();
        if (type.getAnnotation(H5Plugin.class) != null) {
            Collections.addAll(keys, type.getAnnotation(H5Plugin.class).actions());
        }
        if (type.getAnnotation(H5Action.class) != null) {
            Collections.addAll(keys, type.getAnnotation(H5Action.class).value());
        }
        if (type.getAnnotation(H5Methods.class) != null) {
            Collections.addAll(keys, type.getAnnotation(H5Methods.class).value());
        }
        listeners.add(listener);
        actions.add(keys);
    }

    @Override
    public boolean handleEvent(H5Call event) throws JSONException {
        List<EventListener> copy;
        List<List<String>> keys;
        // Both lists are copied under one lock, so their indexes still match during the loop.
        synchronized (this) {
            copy = new ArrayList<>(listeners);
            keys = new ArrayList<>(actions);
        }
        for (int i = 0; i < copy.size(); i++) {
            // A listener is asked only if its keys contain the action. The first handleAll that
            // returns true ends the search, so later listeners never see that event.
            if (keys.get(i).contains(event.action) && EventListener.handleAll(copy.get(i), event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handlesEvent(H5Call event) throws JSONException {
        List<EventListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        // Unlike handleEvent, every listener is asked, whatever its keys.
        for (EventListener listener : copy) {
            if (EventListener.interceptAll(listener, event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void release() {
        // releaseAll runs for each listener before both lists are emptied together.
        for (EventListener listener : listeners) {
            EventListener.releaseAll(listener);
        }
        listeners.clear();
        actions.clear();
    }
}
