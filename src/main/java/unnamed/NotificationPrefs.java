/*
 * Lazily creates one process-wide holder for the private "fcm_notification_pref" SharedPreferences
 * file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPrefs{
    private static volatile NotificationPrefs instance;
    public SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private NotificationPrefs(Context context, String prefName) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static NotificationPrefs getInstance(Context context) {
        // Double-checked locking on the volatile field: only the first caller's context is used,
        // and contexts from later calls are ignored.
        if (instance == null) {
            synchronized (NotificationPrefs.class) {
                if (instance == null) {
                    instance = new NotificationPrefs(context,"fcm_notification_pref");
                }
            }
        }
        return instance;
    }
}
