/*
 * Picks the text shown for a video: the title if it is non-empty, otherwise the display name,
 * otherwise a resource string filled with the user name. TextUtils.isEmpty treats null as empty,
 * and the context is used only in that last case.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class DescriptionUtils {
    public static String resolveDisplayText(Context context, String title, String displayName, String userName) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            sb.append(title);
        } else if (!TextUtils.isEmpty(displayName)) {
            sb.append(displayName);
        } else {
            String string = context.getResources().getString(R.string.xiaoying_str_hot_feeds_desc, userName);
            sb.append(string);
        }
        return sb.toString();
    }
}
