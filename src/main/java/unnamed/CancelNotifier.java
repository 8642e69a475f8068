/*
 * Main-thread step that ends a save batch: run reports only onCancel to the callback, while the
 * saver and the success and failure lists travel with it as fields.
 */
package unnamed;

import java.util.ArrayList;

final class CancelNotifier implements Runnable {
    final WhatsAppStatusSaver saver;
    final StatusCallbacks.StatusItemCallback callback;
    final ArrayList savedStatuses;
    final ArrayList failedStatuses;

    CancelNotifier(WhatsAppStatusSaver saver, StatusCallbacks.StatusItemCallback callback
            , ArrayList savedStatuses, ArrayList failedStatuses) {
        this.saver = saver;
        this.callback = callback;
        this.savedStatuses = savedStatuses;
        this.failedStatuses = failedStatuses;
    }

    @Override public void run() {
        callback.onCancel();
    }
}
