/*
 * Turns download events into notification updates. The bundle's state picks between showing
 * progress and cancelling, both on a notification id taken from the download id, through the
 * notifier held by the shared SDK config.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class DownloadNotificationObserver implements EventCenterListeners.EventListener {
    public static DownloadNotificationObserver instance;


    @Override
    public final void onEvent(Context context, String eventName, int eventId, Bundle data) {
        String tag = "DownloadNotificationObserver";
        // data must not be null, because it is logged before any key is read.
        String bundleString = data.toString();
        Logger.info(tag, bundleString);

        String key = "progress_1";
        int progress = data.getInt(key);

        String key_state = "state";
        int state = data.getInt(key_state);

        String key_id = "_id";
        int id = data.getInt(key_id);
        String key_user_data = "user_data";
        String url = data.getString(key_user_data);
        int num = 196608;

        // Only state 196608 shows progress. Any other state cancels, including a missing one,
        // which Bundle.getInt reads as 0.
        if (state == num) {
            DownloadNotifier notifier = ShareErrorHelper.SdkConfig.get().notifier;
            int idOffset = 100;
            // Both branches add the same 100, so a cancel reaches the notification that progress
            // created; download id 5 uses notification id 105.
            id += idOffset;
            notifier.showProgress(context, id, url, progress);
        } else {
            DownloadNotifier notifier = ShareErrorHelper.SdkConfig.get().notifier;
            int idOffset = 100;
            id += idOffset;
            notifier.cancel(context, id);
        }
    }
}
