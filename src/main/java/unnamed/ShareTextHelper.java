package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The texts of a link share: the video's description as title, and the description followed by
 * the video's page link as text (Twitter gets the link only after a short text, as its limit is
 * tight).
 */
public final class ShareTextHelper {
    private static final int TWITTER_TEXT_LIMIT = 100;

    public static String getShareTitle(Context context, int snsType, String desc) {
        if (!TextUtils.isEmpty(desc)) {
            return desc;
        }
        return context.getString(R.string.xiaoying_str_com_share_activity_title_notrans);
    }

    public static String getShareText(Context context, int snsType, String viewUrl, String desc) {
        String text = desc == null ? "" : desc;
        if (snsType == 29 && text.length() > TWITTER_TEXT_LIMIT) {
            text = text.substring(0, TWITTER_TEXT_LIMIT);
        }
        if (TextUtils.isEmpty(viewUrl)) {
            return text;
        }
        return TextUtils.isEmpty(text) ? viewUrl : text + " " + viewUrl;
    }
}
