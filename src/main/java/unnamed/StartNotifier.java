/*
 * Posted by saveStatuses for a status whose source file was missing or whose copy failed; run
 * calls onStart with no arguments, keeping the status and the exception only as fields.
 */
package unnamed;

import com.selvanex.teldedex.router.community.WhatsAppStatus;

final class StartNotifier implements Runnable {
    final WhatsAppStatusSaver saver;
    final StatusCallbacks.StatusItemCallback callback;
    final WhatsAppStatus status;
    final Exception error;

    StartNotifier(WhatsAppStatusSaver saver,
                         StatusCallbacks.StatusItemCallback callback,
                         WhatsAppStatus status,
                         Exception error) {
        this.saver = saver;
        this.callback = callback;
        this.status = status;
        this.error = error;
    }

    @Override public void run() {
        callback.onStart();
    }
}
