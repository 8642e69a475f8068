/*
 * Turns upload state changes into a notification and updates two preference flags when an upload
 * reaches 100. The single lazily created instance keeps the progress of the previous call, which
 * is reported whenever a call passes 0. State 1 and 2 map to paused, 3 to failed, 4 to succeeded
 * and any other value to running, both for the icon and for the title text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class UploadNotifier {

    private static volatile UploadNotifier instance;

    private int progress;

    private static void sendNotification(Context context, int icon,
            String title, String description) {
        // Empty or "0" progress text sends nothing; e.g. a first call with progress 0 formats as
        // "0" and is dropped.
        if (TextUtils.isEmpty(description) || "0".equals(description))
            return;
        ShareErrorHelper.SdkConfig config = null;
        config.get().reporter.report(context, icon, "", title, description);
    }

    public final void updateProgress(Context context, int state, int newp) {
        int icon = 0;
        if (state == 1 || state == 2) {
            icon = R.drawable.xiaoying_com_notify_pause;
        }else if (state == 3) {
            icon = R.drawable.xiaoying_com_notify_failed;
        } else if (state == 4) {
            icon = R.drawable.xiaoying_com_notify_succed;
            // Success always reports 100, whatever progress the caller passed.
            newp = 100;
        } else {
            icon = R.drawable.xiaoying_com_notify_uploading;
        }
        sendNotification(context, icon, getStateText(context, state),
                formatProgress((newp == 0) ? progress : newp));

        int rateFlag = PrefsManager.getInstance().getInt("key_show_rate_dialog_flag", 101);
        // On reaching 100, the rate flag becomes 102 unless it already holds 103.
        if (100 == newp && rateFlag != 103) {
            PrefsManager.getInstance().putInt("key_show_rate_dialog_flag", 102);
        }
        String showShareDialogFlag = PrefsManager.getInstance().getString("key_show_share_dialog_flag",
                System.currentTimeMillis() + "/" + 201);
        // The flag advances only when it splits into at least two slash-separated parts and its
        // time part is 24 or more hours old.
        if (100 == newp && !"9999/9999".equals(showShareDialogFlag) && !TextUtils.isEmpty(showShareDialogFlag)) {
            String[] showShareDialogFlagTemp = showShareDialogFlag.split("/");
            if (showShareDialogFlagTemp != null && showShareDialogFlagTemp.length >= 2) {
                long millis = IntParser.parseLong(showShareDialogFlagTemp[0]);
                if (isOlderThan24Hours(millis)) {
                    int flag = IntParser.parseInt(showShareDialogFlagTemp[1], 0);
                    incrementShareDialogCount(showShareDialogFlagTemp[0], flag);
                }
            }
        }
        // Stored even when 0, so a second call with 0 in a row reports 0.
        progress = newp;
    }

    private UploadNotifier() {
    }

    public static String formatProgress(float progress) {
        // Values from 30 up to 69 get two decimals, e.g. 45 gives "45.00" while 70 gives "70"; the
        // cast truncates, so 29.9 gives "29".
        return ((int) progress) >= 30 && ((int) progress) < 70 ? String.format(
                Locale.ENGLISH, "%.2f", progress)
                : String.format(Locale.ENGLISH, "%d", (int) progress);
    }

    public static String getStateText(Context context, int state) {
        String typeString = context
                .getString(R.string.xiaoying_str_studio_task_type_upload);
        if (state == 4) {
            return typeString
                    + context.getString(R.string.xiaoying_str_com_task_state_success);
        } else if (state == 3) {
            return typeString
                    + context.getString(R.string.xiaoying_str_com_task_state_fail);
        } else if (state == 2 || state == 1) {
            return  typeString
                    + context.getString(R.string.xiaoying_str_com_task_state_stopped);
        } else {
            return typeString
                    + context.getString(R.string.xiaoying_str_studio_task_state_running);
        }
    }

    /**
     * Double-checked locking; the volatile field makes the instance built inside the synchronized
     * block visible to other threads.
     */
    public static UploadNotifier getInstance() {
        if (instance == null) {
            synchronized (UploadNotifier.class) {
                if (instance == null) {
                    instance = new UploadNotifier();
                }
            }
        }
        return instance;
    }

    private static void incrementShareDialogCount(String shareDialogOpenTime, int shareDialogOpenCount) {
        // A count of 202 or more replaces the flag with "8888/8888"; below that the count rises by
        // one and the time part is kept, e.g. "T/201" becomes "T/202", and the next qualifying
        // call turns that into "8888/8888".
        if (shareDialogOpenCount >= 202) {
            PrefsManager.getInstance().putString("key_show_share_dialog_flag", "8888/8888");
        } else {
            PrefsManager.getInstance().putString("key_show_share_dialog_flag", shareDialogOpenTime + "/" +
                    (++shareDialogOpenCount));
        }
    }

    private static boolean isOlderThan24Hours(long shareDialogOpenTime) {
        // Counts whole hours by integer division, e.g. 90,000,000 ms is 25 hours and qualifies,
        // while 86,399,999 ms is 23 hours and does not.
        if ((System.currentTimeMillis() - shareDialogOpenTime) / (1000 * 60 * 60) >= 24.0f) {
            return true;
        }
        return false;
    }
}
