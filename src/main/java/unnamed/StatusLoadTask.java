/*
 * Reads the stored status list without rescanning the folder and delivers it on the main thread
 * through StatusesLoadedNotifier.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.community.WhatsAppStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据读取
 */
public final class StatusLoadTask implements Runnable {
    final WhatsAppStatusSaver saver;
    final Context context;
    final WhatsAppStatusSaver.OnStatusesLoadedListener listener;

    public StatusLoadTask(WhatsAppStatusSaver saver, Context context, WhatsAppStatusSaver.OnStatusesLoadedListener listener) {
        this.saver = saver;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {

        List<WhatsAppStatus> cacheData = WhatsAppVideoCache.getInstance().loadVideoData(context);
        // A null result, as for a null context, becomes an empty list, so the listener never
        // receives null from this task.
        if (cacheData == null) {
            cacheData = new ArrayList<>();
        }
        // Without a listener the load still runs and refreshes the cache's in-memory copy, but
        // nothing is posted.
        if (listener != null) {
            saver.mainHandler.post(new StatusesLoadedNotifier(saver, listener, cacheData));
        }
    }
}
