package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.selvanex.teldedex.router.sns.PopupVideoShareInfo;

/**
 * The one door to sharing: a video, a picture or a link goes to the platform's SDK share screen
 * or, for plain apps, to an Android share intent (SnsMediaShareHelper); the share pop-up lists the
 * platforms to choose from.
 */
public final class ShareDialogLauncher {

    /** Shares the video when there is one, else the picture, else the text and link. */
    public static boolean share(Activity activity, int snsType, ShareMedia media, ShareEventListener listener) {
        if (activity == null || media == null) {
            return false;
        }
        int result;
        if (!TextUtils.isEmpty(media.videoPath)) {
            result = SnsMediaShareHelper.shareVideo(activity, snsType, media, listener);
        } else if (!TextUtils.isEmpty(media.filePath)) {
            result = SnsMediaShareHelper.shareImage(activity, snsType, media, listener);
        } else {
            result = SnsMediaShareHelper.shareAsText(activity, snsType, media, listener);
        }
        if (result != 0 && listener != null) {
            listener.onError(snsType, result, "no app to share with");
        }
        return result == 0;
    }

    /** from names the screen the share starts on (statistics). */
    public static boolean share(Activity activity, int snsType, ShareMedia media, String from) {
        return share(activity, snsType, media, media == null ? null : media.listener);
    }

    public static boolean shareWithScene(Activity activity, int snsType, int scene, ShareMedia media, String from) {
        return share(activity, snsType, media, from);
    }

    public static boolean launch(Activity activity, int snsType, ShareMedia media) {
        return share(activity, snsType, media, media == null ? null : media.listener);
    }

    /** The last argument is a ShareEventListener, or the name of the screen the share starts on. */
    public static boolean launch(Context context, int snsType, ShareMedia media, Object listenerOrFrom) {
        if (!(context instanceof Activity)) {
            return false;
        }
        ShareEventListener listener = listenerOrFrom instanceof ShareEventListener
                ? (ShareEventListener) listenerOrFrom : media == null ? null : media.listener;
        return share((Activity) context, snsType, media, listener);
    }

    /** Straight to the app that resolveInfo names. */
    public static boolean launch(Activity activity, ResolveInfo resolveInfo, ShareMedia media) {
        return shareToApp(activity, resolveInfo, media);
    }

    public static boolean shareVideo(Activity activity, int snsType, ShareMedia media, ShareEventListener listener) {
        return SnsMediaShareHelper.shareVideo(activity, snsType, media, listener) == 0;
    }

    public static boolean shareFile(Activity activity, int snsType, ShareMedia media) {
        return SnsMediaShareHelper.shareImage(activity, snsType, media, media.listener) == 0;
    }

    public static boolean shareLink(Activity activity, int snsType, ShareMedia media, String from) {
        return SnsMediaShareHelper.shareAsText(activity, snsType, media, media.listener) == 0;
    }

    public static boolean shareToApp(Activity activity, ResolveInfo resolveInfo, ShareMedia media) {
        return SnsMediaShareHelper.shareVideoToApp(activity, resolveInfo, media) == 0;
    }

    public static boolean isAvailable(Activity activity, int snsType, boolean checkInstalled) {
        return !checkInstalled || AppChecker.isAppInstalled(activity, snsType);
    }

    public static void showSharePopup(Activity activity, PopupVideoShareInfo info) {
        show(activity, info);
    }

    public static void show(Context context, PopupVideoShareInfo info) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        SharePopupDialog dialog = new SharePopupDialog(context);
        dialog.shareInfo = info;
        dialog.show();
    }
}
