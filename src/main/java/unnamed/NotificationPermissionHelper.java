/*
 * Prompts the user once to turn on app notifications. isNotificationDisabled returns true only
 * when the system reports notifications off and FeedbackPrefs has no record of the prompt.
 * showNotificationPermissionDialog records the prompt first, then shows a bottom dialog with one
 * button that closes it and one that opens notification settings. openNotificationSettings tries
 * the notification settings intent and, if starting it throws, falls back to the app details
 * screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationPermissionHelper {
    public static final NotificationPermissionHelper instance = new NotificationPermissionHelper();

    private NotificationPermissionHelper() {
    }

    /**
     * For example, notifications off and the prompt never shown gives true; notifications on gives
     * false without reading the prefs at all.
     */
    public static boolean isNotificationDisabled(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        boolean shouldShow = false;
        if (NotificationManagerCompat.from(activity.getApplicationContext()).areNotificationsEnabled()) {
            return false;
        }
        FeedbackPrefs feedbackPrefs = FeedbackPrefs.INSTANCE;
        if (!FeedbackPrefs.isNotiPermShown(activity)) {
            shouldShow = true;
        }
        return shouldShow;
    }

    public static void showNotificationPermissionDialog(BaseAct activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        FeedbackPrefs feedbackPrefs = FeedbackPrefs.INSTANCE;
        // The prompt is marked as shown before the dialog is built, so later
        // isNotificationDisabled calls return false even if a view lookup below throws.
        FeedbackPrefs.setNotiPermShown(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.qv_fbk_dialog_noti_perm_checker, (ViewGroup) null);
        // The required views are checked in the order tvDesc, tvNegative, tvPositive, and the
        // first one missing throws a NullPointerException naming its id.
        TextView textView = (TextView) view.findViewById(R.id.tvDesc);
        if (textView != null) {
            TextView textView2 = (TextView) view.findViewById(R.id.tvNegative);
            if (textView2 != null) {
                TextView textView3 = (TextView) view.findViewById(R.id.tvPositive);
                if (textView3 != null) {
                    NotiPermCheckerBinding bind = new NotiPermCheckerBinding((ConstraintLayout) view, textView, textView2, textView3);
                    Intrinsics.checkExpressionValueIsNotNull(bind, "QvFbkDialogNotiPermCheck\u2026_checker, null)\n        )");
                    ConstraintLayout constraintLayout = bind.root;
                    Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "binding.root");
                    BottomDialog2 bottomDialog = new BottomDialog2(constraintLayout);
                    // This button only closes the dialog; the next one opens settings and then
                    // closes it.
                    bind.secondText.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            bottomDialog.dismiss();
                        }
                    });
                    bind.thirdText.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            NotificationPermissionHelper notificationPermissionHelper = NotificationPermissionHelper.instance;
                            NotificationPermissionHelper.openNotificationSettings(activity);
                            bottomDialog.dismiss();
                        }
                    });
                    // The tag fbk_resolved_dialog identifies this dialog in the activity's
                    // fragment manager.
                    bottomDialog.show(activity.getSupportFragmentManager(), "fbk_resolved_dialog");
                    return;
                }
                throw new NullPointerException("Missing required view with ID: ".concat("tvPositive"));
            }
            throw new NullPointerException("Missing required view with ID: ".concat("tvNegative"));
        }
        throw new NullPointerException("Missing required view with ID: ".concat("tvDesc"));
    }

    public static final void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            // APP_NOTIFICATION_SETTINGS and its package extra are set only on API 26 and up; below
            // that, the intent gets no action and carries only the app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= 26) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            }
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
            Intent intent2 = new Intent();
            intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent2.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent2);
        }
    }
}
