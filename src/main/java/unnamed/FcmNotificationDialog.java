/*
 * Builds the full message dialog: an icon or banner, the title, the body and an optional action
 * button, and then routes a button tap to a destination. The constructor fills the views and may
 * copy the first URL found in the body into the message as its deep link. onButtonClick later
 * reads that link and tries, in order: a store link (launching the installed app when possible), a
 * YouTube link, an activity class name, and finally a plain URL. A tap logs an analytics event
 * when a tracker is set and closes the dialog before it navigates.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalio.framework.BoxMss;
import com.bradalio.framework.database.Message;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class FcmNotificationDialog {
    AlertDialog dialog;

    FcmNotificationDialog(final Context context, final Message message) {
        View messageView = LayoutInflater.from(context).inflate(R.layout.fcm_notification_dialog_template, null);

        TextView titleView = (TextView) messageView.findViewById(R.id.dialog_title);
        TextView bodyView = (TextView) messageView.findViewById(R.id.dialog_body);
        ImageView iconView = (ImageView) messageView.findViewById(R.id.dialog_icon);
        TextView buttonView = (TextView) messageView.findViewById(R.id.dialog_button);
        ImageView bannerView = (ImageView) messageView.findViewById(R.id.dialog_banner);

        // The app icon is used when the message has no icon, and as the placeholder while a remote
        // icon loads.
        Drawable defaultIcon = MessageUtils.getAppIcon(context);
        MessageBoxImageLoader imageLoader = BoxMss.getInstance(context).getListener();

        if (TextUtils.isEmpty(message.getIcon())) {
            iconView.setImageDrawable(defaultIcon);
        } else {
            imageLoader.loadImageWithPlaceholder(iconView, message.getIcon(), defaultIcon);
        }

        // A banner replaces the icon: the icon is hidden and the banner is shown. Without a
        // banner, the banner view is hidden and the icon stays.
        if (TextUtils.isEmpty(message.getBanner())) {
            bannerView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            imageLoader.loadImage(bannerView, message.getBanner());
        }

        titleView.setText(message.getTitle());

        String body = message.getBody();
        // LinkMovementMethod lets any link spans in the body text respond to taps.
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyView.setText(body);

        List<String> urls = MessageUtils.extractUrls(body);
        String buttonTitle = message.getButton();
        String deepLink = message.getDeepLink();

        // When the message has no deep link, the first URL in the body becomes the link and is
        // stored on the message, so onButtonClick reads the same value.
        if (TextUtils.isEmpty(deepLink) && !urls.isEmpty()) {
            deepLink = urls.get(0);
            message.setDeepLink(deepLink);
        }

        // The button appears only when there is a link to follow. A missing button title falls
        // back to the default string resource.
        if (TextUtils.isEmpty(deepLink)) {
            buttonView.setVisibility(View.GONE);
        } else {
            buttonView.setText(TextUtils.isEmpty(buttonTitle) ? context.getString(R.string.fcm_notification_button_default) : buttonTitle);
            buttonView.setOnClickListener(v -> FcmNotificationDialog.this.onButtonClick(context, message, v));
        }

        dialog = new AlertDialog.Builder(context).setView(messageView).create();
    }

    /**
     * Runs on a button tap. It logs the event, closes the dialog, then picks the destination from
     * the deep link set up in the constructor.
     */
    private void onButtonClick(Context context, Message message, View view) {
        MessageBoxEventTracker eventTracker3 = BoxMss.getInstance(context).analytics;
        if (eventTracker3 != null) {
            eventTracker3.onDialogButtonClick("FCM_DIALOG_BUTTON_CLICK");
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The link is trimmed first, so surrounding spaces do not hide a store, video or
        // class-name match below.
        String deepLink = message.getDeepLink().trim();

        if (TextUtils.isEmpty(deepLink)) {
            return;
        }

        // Any of these three substrings marks the link as a store link.
        boolean jumpAb11 = !TextUtils.isEmpty(deepLink)
                && (deepLink.contains("play.google.com")
                || deepLink.contains("market://")
                || deepLink.contains("market.android.com/details"));

        /*
         * Store links: launch the app if it is installed, else open the link
         */
        if (jumpAb11) {

            String packageName = "";

            // Captures the text after details?id= up to the next &. For a link ending in
            // details?id=com.example.app&hl=en, the package name is com.example.app; with no match
            // it stays empty.
            Pattern pattern = Pattern.compile(".+\\bdetails\\?id=([^&]+)");
            Matcher matcher = pattern.matcher(deepLink);
            if (matcher.find()) {
                packageName = matcher.group(1);
            }

            PackageManager pm = context.getPackageManager();
            // An empty package name never counts as installed, because isPackageInstalled returns
            // false for blank names.
            boolean appInstalled = pm != null && MessageUtils.isPackageInstalled(pm, packageName);

            if (!TextUtils.isEmpty(packageName) && appInstalled) {
                try {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    // If the installed app has no launch intent, the store link is opened instead.
                    if (launchIntent == null) {
                        MessageUtils.openUrl(context, deepLink);
                    } else {
                        context.startActivity(launchIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MessageUtils.openUrl(context, deepLink);
            }

            // Store links end here whatever the outcome, so they never reach the class-name
            // attempt.
            return;
        }

        // YouTube links are opened directly as URLs.
        if (MessageUtils.isYoutubeUrl(deepLink)) {
            MessageUtils.openUrl(context, deepLink);
            return;
        }

        // A deep link that names a loadable class is started as an activity in place of the
        // current screen. Any exception here, such as ClassNotFoundException or a
        // ClassCastException from a non-Activity context, falls through to opening the text as a
        // URL.
        try {
            // if is class name
            Class eventClass = Class.forName(deepLink);
            // close the current screen
            ((Activity)context).finish();

            Intent intent = new Intent(context, eventClass);
            // The trimmed parameter is passed under msc_param only when it is non-empty.
            String msParam = message.getParam().trim();
            if (!TextUtils.isEmpty(msParam)) {
                intent.putExtra("msc_param", msParam);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // if is not class name then open as link
            MessageUtils.openUrl(context, deepLink);
        }
    }
}
