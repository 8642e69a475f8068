/*
 * Keeps two one-shot flags in a private shared-preferences file. The flags record whether the
 * upload hint and the notification-permission prompt have been shown. Each reads false until its
 * setter runs, and no method here resets it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackPrefs {
    private static final String SP_FILE_NAME = "sp_feedback";

    private static final String SP_KEY_NOTI_PERM = "SP_KEY_SHOW_NOTI_PERM";

    public static final FeedbackPrefs INSTANCE = new FeedbackPrefs();

    private static final String SP_KEY_UPLOAD_HINT = "show_upload_hint";

    private FeedbackPrefs() {
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, and every method opens the same file by name.
     */
    public static final boolean isUploadHintShown(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        return context.getSharedPreferences(SP_FILE_NAME, 0).getBoolean(SP_KEY_UPLOAD_HINT, false);
    }

    public static final void setUploadHintShown(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE_NAME, 0).edit();
        edit.putBoolean(SP_KEY_UPLOAD_HINT, true);
        // apply writes to disk asynchronously, but the in-memory value changes at once, so a read
        // right after this call already sees true.
        edit.apply();
    }

    public static final boolean isNotiPermShown(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        return context.getSharedPreferences(SP_FILE_NAME, 0).getBoolean(SP_KEY_NOTI_PERM, false);
    }

    public static final void setNotiPermShown(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE_NAME, 0).edit();
        edit.putBoolean(SP_KEY_NOTI_PERM, true);
        edit.apply();
    }
}
