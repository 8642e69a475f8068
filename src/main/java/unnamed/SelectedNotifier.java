/*
 * Carries one successfully copied status to the main thread: saveStatuses posts it after the copy
 * and the cache update, and run hands that status to onSelected.
 */
package unnamed;

import com.selvanex.teldedex.router.community.WhatsAppStatus;

final class SelectedNotifier implements Runnable {
    final WhatsAppStatusSaver saver;
    final StatusCallbacks.StatusItemCallback callback;
    final WhatsAppStatus status;

    SelectedNotifier(WhatsAppStatusSaver saver, StatusCallbacks.StatusItemCallback selectedCallback, WhatsAppStatus status) {
        this.saver = saver;
        this.callback = selectedCallback;
        this.status = status;
    }

    @Override public void run() {
        callback.onSelected(status);
    }
}
