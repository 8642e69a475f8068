package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Keeps the sign-in of each social platform in the "SNS" table (one row per type): sync writes
 * the auth bundle's values, reset removes the row.
 */
public final class SnsInfoSync {
    private static final String[] KEYS = {"uid", "accesstoken", "nickname", "name", "avatar", "gender", "expiredtime", "updatetime"};

    private SnsInfoSync() {
    }

    /**
     * notify also tells the table's observers.
     */
    public static void sync(Context context, String type, Bundle bundle, boolean notify) {
        if (context == null || bundle == null) {
            return;
        }
        Uri uri = ProviderConfig.getUri("SNS");
        ContentValues values = new ContentValues();
        values.put("type", type);
        for (String key : KEYS) {
            if (bundle.getString(key) != null) {
                values.put(key, bundle.getString(key));
            }
        }
        if (values.get("updatetime") == null) {
            values.put("updatetime", String.valueOf(System.currentTimeMillis()));
        }
        context.getContentResolver().delete(uri, "type = ?", new String[]{type});
        context.getContentResolver().insert(uri, values);
        if (notify) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    public static void reset(Context context, String type) {
        if (context == null) {
            return;
        }
        context.getContentResolver().delete(ProviderConfig.getUri("SNS"), "type = ?", new String[]{type});
    }
}
