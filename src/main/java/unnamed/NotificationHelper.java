package unnamed;

import android.content.Context;

public final class NotificationHelper{
  public static void showNotification(final NotificationCompat.Builder notification, final Context context) {
    try {
      notification.setStyle(new NotificationCompat.c());
      hx.a(context).a(notification.b());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
