/*
 * Shows a long toast with the authorization error text when an activity result has request code 28
 * and result code -1001, and returns whether it did so.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.selvanex.teldedex.sns.biz.R;

/**
 * 分享错误的辅助文件。
 *
 */
public final class FacebookAuthErrorHelper {

    public static boolean handleFbAuthError(Context context, int requestCode, int resultCode) {
        boolean handled = false;
        if (requestCode == 28 && resultCode == -1001) {
            Toast.makeText(context, R.string.xiaoying_share_fb_error_authorization, Toast.LENGTH_LONG).show();
            handled = true;
        }

        return handled;
    }
}
