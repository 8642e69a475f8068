/*
 * Delivers a loaded status list on the main thread: StatusLoadTask posts it through the saver's
 * main handler, and run passes the list, never null from that caller, to onStatusesLoaded.
 */
package unnamed;

import java.util.List;

final class StatusesLoadedNotifier implements Runnable {
    final WhatsAppStatusSaver saver;
    final WhatsAppStatusSaver.OnStatusesLoadedListener listener;
    final List statuses;

    StatusesLoadedNotifier(WhatsAppStatusSaver saver, WhatsAppStatusSaver.OnStatusesLoadedListener onStatusesLoadedListener
            , List cacheData) {
        this.saver = saver;
        this.listener = onStatusesLoadedListener;
        this.statuses = cacheData;
    }

    @Override public void run() {
        listener.onStatusesLoaded(statuses);
    }
}
