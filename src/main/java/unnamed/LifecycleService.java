/*
 * Makes a Service a LifecycleOwner by feeding service callbacks into lifecycleRegistry as
 * lifecycle events; that registry's loader field is what getLifecycle exposes. The events sent are
 * create, start, stop and destroy, in the order the service callbacks arrive.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleService extends Service implements LifecycleOwner {
    private final PendingLoader lifecycleRegistry = new PendingLoader(this);

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry.loader;
    }

    @Override
    public void onCreate() {
        this.lifecycleRegistry.enqueue(Lifecycle.Event.ON_CREATE);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        this.lifecycleRegistry.enqueue(Lifecycle.Event.ON_START);
        // Binding emits ON_START but returns null, so clients get no binder.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        this.lifecycleRegistry.enqueue(Lifecycle.Event.ON_START);
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // No event is sent here; the platform's default onStartCommand calls onStart, which emits
        // ON_START.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // ON_STOP precedes ON_DESTROY, and both are sent before super.onDestroy runs.
        this.lifecycleRegistry.enqueue(Lifecycle.Event.ON_STOP);
        this.lifecycleRegistry.enqueue(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
