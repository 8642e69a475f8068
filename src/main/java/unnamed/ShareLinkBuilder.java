package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The link put into a share: the video page address tagged with where the share came from and the target network.
 */
public final class ShareLinkBuilder {
    public static String buildLink(int snsType, String url, String from) {
        if (TextUtils.isEmpty(url)) return url;
        Uri.Builder b = Uri.parse(url).buildUpon().appendQueryParameter("sns", String.valueOf(snsType));
        if (!TextUtils.isEmpty(from)) b.appendQueryParameter("from", from);
        return b.build().toString();
    }
}
