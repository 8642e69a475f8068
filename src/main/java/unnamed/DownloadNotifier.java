/*
 * Shows and removes one notification per id on the "download" channel. Calling showProgress again
 * with the same id replaces the earlier notification, and setOnlyAlertOnce keeps those updates
 * from alerting again.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The system notification of one running download: its progress, gone when the download ends.
 */
public class DownloadNotifier {

    public void showProgress(Context context, int id, String url, int progress) {
        // The bar is determinate with a maximum of 100, so progress is expected as a percentage.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download")
                .setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(url)
                .setProgress(100, progress, false).setOngoing(true).setOnlyAlertOnce(true);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    public void cancel(Context context, int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }
}
