package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

/**
 * What happens around a share that leaves the app (TikTok, Douyin, Likee): it counts toward the
 * share and rate prompts like any share. SdkConfig holds the hooks the share, upload and publish
 * screens reach each other through.
 */
public final class ShareErrorHelper {

    /** A share came back (or failed): counted for the share and rate prompts. */
    public static void handleShareCallback(Context context) {
        LocalVideoCache.updateShareDialogCount();
    }

    public static void onShareError(Context context) {
        LocalVideoCache.updateShareDialogCount();
    }

    /** Forgets the share prompt counters (the account changed). */
    public static void clear() {
        PrefsManager.getInstance().remove("key_show_share_dialog_flag");
    }

    /** Posts the upload and download notifications. */
    public interface Reporter {
        void report(Context context, int icon, String tag, String title, String text);
    }

    public static final class SdkConfig {
        private static final SdkConfig INSTANCE = new SdkConfig();
        private static final int UPLOAD_NOTIFICATION_ID = 11514;

        /** 1 once a video was published from the export screen; screens of the flow observe it. */
        public final MutableLiveData<Integer> state = new MutableLiveData<>(0);
        public DownloadNotifier notifier = new DownloadNotifier();
        /** Where the publish screens go once an upload is queued. */
        public TaskNavigator taskNavigator = new TaskNavigator();
        public Reporter reporter = (context, icon, tag, title, text) -> {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "upload")
                    .setSmallIcon(icon).setContentTitle(title).setContentText(text).setOnlyAlertOnce(true);
            NotificationManagerCompat.from(context).notify(tag, UPLOAD_NOTIFICATION_ID, builder.build());
        };

        public static SdkConfig get() {
            return INSTANCE;
        }

        public static SdkConfig getInstance() {
            return INSTANCE;
        }

        public static void reset() {
            INSTANCE.state.postValue(0);
        }
    }

    public static final class Provider {
        private static final Provider INSTANCE = new Provider();

        /** 0 once the slideshow story preview was completed. */
        public final ObservableInt state = new ObservableInt(-1);

        public static Provider get() {
            return INSTANCE;
        }
    }
}
