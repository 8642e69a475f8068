/*
 * Builds a dialog that shows a message's banner image and title. Tapping anywhere on the banner
 * reports a video click, closes the dialog and opens the message's deep link. The image is loaded
 * through the loader held by the framework singleton. The dialog window's background is made
 * transparent, so only the inflated layout is visible.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalio.framework.BoxMss;
import com.bradalio.framework.database.Message;

import java.util.Objects;
import androidx.core.content.ContextCompat;

public final class BannerDialog{
    AlertDialog dialog;

    BannerDialog(final Context context, final Message message) {
        View bannerView = LayoutInflater.from(context).inflate(R.layout.fcm_notification_dialog_video, null);
        TextView titleView = (TextView) bannerView.findViewById(R.id.video_title);
        ImageView bannerImageView = (ImageView) bannerView.findViewById(R.id.video_banner);

        // With no banner URL the image area is just made transparent. With one, nothing is drawn
        // unless an image loader is registered.
        if(TextUtils.isEmpty(message.getBanner())) {
            bannerImageView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransparent));
        } else {
            MessageBoxImageLoader imageLoader = BoxMss.getInstance(context).getListener();
            if (imageLoader != null) {
                imageLoader.loadImage(bannerImageView, message.getBanner());
            }
        }

        titleView.setText(message.getTitle());

        // The deep link is read once here, so the click target is fixed when the dialog is built.
        final String deepLink = message.getDeepLink();
        bannerView.setOnClickListener((v) -> BannerDialog.this.onBannerClick(context, deepLink, v));

        dialog = new AlertDialog.Builder(context).setView(bannerView).create();
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void onBannerClick(Context context, String url, View view) {
        MessageBoxEventTracker eventTracker3 = BoxMss.getInstance(context).analytics;
        if (eventTracker3 != null) {
            eventTracker3.onVideoClick("FCM_VIDEO_CLICK");
        }

        // The dialog is dismissed before navigating. openUrl sends an empty link to its fallback
        // screen or toast.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        MessageUtils.openUrl(context, url);
    }
}
