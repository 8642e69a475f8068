package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A client of a background service (downloads ...): it binds to the service and hands the events
 * the service reports to the listener registered under the event's key; every event also goes to
 * the EventCenter.
 */
public class EventCenterListeners {
    /** Told about one event: its key (subject), type and data. */
    public interface EventListener {
        void onEvent(Context context, String subject, int type, Bundle args);
    }

    /** What a bound service hands back: it reports its events to the client. */
    public interface ServiceBinder {
        void setClient(EventCenterListeners client);
    }

    protected Context context;
    protected ServiceBinder service;
    private final Map<String, EventListener> listeners = new ConcurrentHashMap<>();
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof ServiceBinder) {
                service = (ServiceBinder) binder;
                service.setClient(EventCenterListeners.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public EventCenterListeners() {
    }

    public EventCenterListeners(Context context, Class<?> serviceClass) {
        bind(context, serviceClass);
    }

    public void bind(Context context, Class<?> serviceClass) {
        this.context = context.getApplicationContext();
        this.context.bindService(new Intent(this.context, serviceClass), connection, Context.BIND_AUTO_CREATE);
    }

    public void register(String key, EventListener listener) {
        if (key != null && listener != null) {
            listeners.put(key, listener);
        }
    }

    public void unregister(String key) {
        if (key != null) {
            listeners.remove(key);
        }
    }

    /** The service reports an event. */
    public void dispatch(String key, int type, Bundle args) {
        EventListener listener = key == null ? null : listeners.get(key);
        if (listener != null) {
            listener.onEvent(context, key, type, args);
        }
        EventCenter.getInstance().post(context, key, type, args);
    }
}
