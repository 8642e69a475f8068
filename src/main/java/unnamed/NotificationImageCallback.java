/*
 * Finishes a pending notification when its image load reports back. With a bitmap, it shows a
 * big-picture notification that also uses the image as its large icon. On failure, it posts the
 * notification as expandable text through NotificationHelper. Both paths post under
 * NotificationHelper.NOTIFICATION_ID, so the result replaces any earlier message notification.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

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
            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
            pictureStyle.bigPicture(bitmap);
            this.notification.setStyle(pictureStyle);
            this.notification.setLargeIcon(bitmap);
            NotificationManagerCompat.from(context).notify(NotificationHelper.NOTIFICATION_ID, notification.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onImageLoadFailed() {
      NotificationHelper.showNotification(notification, context);
    }
}
