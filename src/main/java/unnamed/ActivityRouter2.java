package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Opens the page of a user mentioned ("@name") in a video's description; the description's
 * refer JSON maps each mentioned name to the user's id.
 */
public final class ActivityRouter2 {
    private ActivityRouter2() {
    }

    public static void navigateToActivity(Context context, String name, JSONObject refer, int from) {
        if (!(context instanceof Activity) || TextUtils.isEmpty(name)) {
            return;
        }
        String uid = null;
        if (refer != null) {
            uid = refer.optString(name, null);
            if (uid == null && name.startsWith("@")) {
                uid = refer.optString(name.substring(1), null);
            }
        }
        if (TextUtils.isEmpty(uid)) {
            uid = name.startsWith("@") ? name.substring(1) : name;
        }
        CommunityRouter.openUserPage((Activity) context, from, uid, name);
    }
}
