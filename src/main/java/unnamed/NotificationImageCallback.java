package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public final class NotificationImageCallback implements ImageLoadCallback {
    final NotificationCompat.Builder notification;
    final Context context;

    public NotificationImageCallback(NotificationCompat.Builder notification, Context context) {
        this.notification = notification;
        this.context = context;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap) {
        try {
            NotificationCompat.b pictureStyle = new NotificationCompat.b();
            pictureStyle.a = bitmap;
            this.notification.setStyle(pictureStyle);
            this.notification.setLargeIcon(bitmap);
            hx.a(context).a(notification.b());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onImageLoadFailed() {
      NotificationHelper.showNotification(notification, context);
    }
}
