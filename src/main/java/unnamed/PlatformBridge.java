/*
 * Opens a social profile URL built from an account id, letting the system pick the app or browser.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PlatformBridge {

    /** Opens a user's Instagram page (sns account "31") in its app or the browser. */
    public static void openSnsPage(Activity activity, String snsAccountId) {
        // A null activity or empty id opens nothing.
        if (activity == null || TextUtils.isEmpty(snsAccountId)) {
            return;
        }
        // Uri.encode keeps characters such as '/' or '?' inside the path segment.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + Uri.encode(snsAccountId)));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
