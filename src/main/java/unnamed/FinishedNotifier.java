/*
 * Posted by StatusScanTask to the main handler once a scan has finished; run calls onFinished and
 * passes none of the held statuses on.
 */
package unnamed;

import java.util.ArrayList;

final class FinishedNotifier implements Runnable {
    final WhatsAppStatusSaver saver;
    final WhatsAppStatusSaver.OnFinishedListener listener;
    final ArrayList statuses;

    FinishedNotifier(WhatsAppStatusSaver saver, WhatsAppStatusSaver.OnFinishedListener finishedListener, ArrayList list) {
        this.saver = saver;
        this.listener = finishedListener;
        this.statuses = list;
    }

    @Override
    public void run() {
        listener.onFinished();
    }
}
