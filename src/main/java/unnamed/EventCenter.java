package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's event center: events (download progress, template info replies ...) are posted under
 * a subject and go to the listener registered for that subject and to the listeners registered
 * for every event (by number). It also holds the download service client.
 */
public final class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();
    private final Map<String, EventCenterListeners.EventListener> subjectListeners = new ConcurrentHashMap<>();
    private final Map<Integer, EventCenterListeners.EventListener> allListeners = new ConcurrentHashMap<>();
    public DownloadServiceClient downloader;

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    /** Told about every event; a later listener under the same number replaces the earlier one. */
    public void register(int id, EventCenterListeners.EventListener listener) {
        allListeners.put(id, listener);
    }

    public void register(String subject, EventCenterListeners.EventListener listener) {
        subjectListeners.put(subject, listener);
    }

    public void unregister(String subject) {
        subjectListeners.remove(subject);
    }

    public void addListener(String subject, EventCenterCallbacks.EventListener listener) {
        register(subject, listener);
    }

    public void removeListener(String subject) {
        unregister(subject);
    }

    public void post(Context context, String subject, int type, Bundle args) {
        List<EventCenterListeners.EventListener> targets = new ArrayList<>(allListeners.values());
        EventCenterListeners.EventListener listener = subject == null ? null : subjectListeners.get(subject);
        if (listener != null) {
            targets.add(listener);
        }
        for (EventCenterListeners.EventListener target : targets) {
            target.onEvent(context, subject, type, args);
        }
    }
}
