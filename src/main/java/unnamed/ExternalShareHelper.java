package unnamed;

import android.content.Context;

/**
 * Hands a share to the app's own SDK share screen (SnsShareActivity), which talks to the
 * platform's SDK. type: 0 image, 1 video, 2 text or link.
 */
public final class ExternalShareHelper {

    public static int share(Context context, int snsType, int type, ShareMedia shareMedia, ShareEventListener listener) {
        int shareType = type == 1 ? 0 : type == 0 ? 1 : 2;
        SnsShareActivity.start(context, snsType, shareType, shareMedia, listener);
        return 0;
    }
}
