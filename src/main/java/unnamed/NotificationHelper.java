package unnamed;

import android.content.Context;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class NotificationHelper{
  /** One id for message notifications: their content intent is shared too, so the newest replaces the last. */
  public static final int NOTIFICATION_ID = 11513;

  public static void showNotification(final NotificationCompat.Builder notification, final Context context) {
    try {
      notification.setStyle(new NotificationCompat.BigTextStyle());
      NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification.build());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
