/*
 * Lazily creates a single EventCenterListeners on the first init call and forwards scan requests
 * to it. init must run before scan, and a null callback skips registration.
 */
package unnamed;

import android.content.Context;

public final class MediaScanHolder {
    private EventCenterListeners scanner = null;

    public final void init(Context context, Class<?> eventClass) {
        if (this.scanner == null) {
            this.scanner = new EventCenterListeners(context, eventClass);
        }
    }

    public final void scan(String filePath, EventCenterListeners.EventListener callback) {
        if (callback != null) {
            this.scanner.register(filePath, callback);
        }
    }
}
