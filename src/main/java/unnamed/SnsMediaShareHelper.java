/*
 * Sends image, video and text shares to other apps chosen by a numeric share type. It returns 0
 * when the share was handed off, -1 when no target app is found and -2 when launching fails. The
 * public entry points pass a media type of 0, 1 or 2 to dispatchShare. dispatchShare sends some
 * types to special handlers, passes installed apps to ExternalShareHelper unless the media paths
 * rule that out, and otherwise builds Android send intents. Most intent paths call onCancel as
 * soon as the activity starts; within this class, only the clipboard copy calls onComplete.
 * Several paths write defaults back into the ShareMedia they are given.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public final class SnsMediaShareHelper {
    // type: 0 = image, 1 = video, 2 = text
    private static int dispatchShare(Context context, int snsType, int type, ShareMedia shareMedia, ShareEventListener listener) {
        // Share type 6 with a video only opens WeChat's launcher screen; the media itself is not
        // passed along.
        if (snsType == 6 && type == 1) {
            return launchWeChat(context);
        } else if (snsType == Integer.MAX_VALUE && type == 1) {
            // Integer.MAX_VALUE with a video goes to the Bilibili deep link in shareToBilibili.
            return shareToBilibili(context, shareMedia, listener);
        } else if (AppChecker.isAppInstalled(context, snsType)
                && !((snsType == 28
                && (shareMedia.videoPath.startsWith("http") || shareMedia.filePath.startsWith("http")))
                || ((snsType == 11 || snsType == 10) && type == 0
                && shareMedia.filePath.startsWith("http"))
                || (type == 1 && ((snsType == 10 && shareMedia.videoPath.startsWith("http"))
                || (snsType == 11 && !TextUtils.isEmpty(shareMedia.videoPath) && !shareMedia.videoPath.startsWith("http"))))
                || ((snsType == 7 || snsType == 6 || snsType == 47)
                ? (shareMedia.filePath.startsWith("http") || !TextUtils.isEmpty(shareMedia.videoPath) && !shareMedia.videoPath.startsWith("http"))
                : ((snsType == 1 || snsType == 50)
                && (shareMedia.videoPath.startsWith("http") || shareMedia.filePath.startsWith("http")))))) {
            // This branch runs when the app for the type is installed and none of the exclusions
            // holds. The exclusions are: type 28 with an http video or file path; types 10 or 11
            // with an image from http; a video that is from http for type 10 or local for type 11;
            // an http file or a local video for types 7, 6 and 47; and http paths for types 1 and
            // 50. For example, type 28 with an http filePath matches an exclusion and falls
            // through to the branches below. This branch returns 0 whatever ExternalShareHelper
            // does.
            ExternalShareHelper.share(context, snsType, type, shareMedia, listener);
        } else if (snsType == 103
                || snsType == 100
                || snsType == 4) {
            // Email (type 4) and the chooser (type 100) handle images and videos. Text for those
            // types, and type 103 with any media, go to shareText, where type 103 copies the link
            // to the clipboard.
            if (snsType == 4
                    && (type == 1 || type == 0)) {
                return shareByEmail(context, type, shareMedia, listener);
            } else if (snsType == 100
                    && (type == 1 || type == 0)) {
                return shareMediaChooser(context, type, shareMedia, listener);
            } else {
                return shareText(context, snsType, shareMedia, listener);
            }
        } else {
            // All other types need a resolved target activity; if none is found, -1 is returned
            // before any intent is built.
            ResolveInfo resolveInfo = SharePackages.resolveShareApp(context, snsType);
            if (resolveInfo == null) {
                return -1;
            }
            if (type == 2) {
                // Text shares append the link once: a description "Watch" with link "L" becomes
                // "Watch L". A description that already contains the link, or a null description,
                // stays as it is. The change is written into shareMedia.description, so the caller
                // sees it.
                if (shareMedia.description != null && (!TextUtils.isEmpty(shareMedia.link) && !shareMedia.description.contains(shareMedia.link))) {
                    shareMedia.description = shareMedia.description + " " + shareMedia.link;
                }
                return shareText(context, snsType, shareMedia, listener);
            } else {
                try {
                    Uri uri = shareMedia.getShareUri(context, type == 1);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType(type == 1 ? "video/*" : "image/*");
                    // Instagram gets the URI both as ClipData and as the stream extra, with a read
                    // grant, inside a chooser limited to its package. Other apps get an explicit
                    // component instead.
                    if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null
                            && resolveInfo.activityInfo.packageName.equals("com.instagram.android")) {
                        ClipData clipData = new ClipData(null, new String[]{shareIntent.getType()},
                                new ClipData.Item(uri));
                        shareIntent.setClipData(clipData);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // setFlags replaces any earlier flags. The read grant lets the target app
                        // open the content URI.
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMedia.description);
                        shareIntent.setPackage(resolveInfo.activityInfo.packageName);
                        shareIntent = Intent.createChooser(shareIntent, context.getString(R.string.abc_shareactionprovider_share_with));
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMedia.description);
                        if (resolveInfo != null && resolveInfo.activityInfo != null) {
                            shareIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                        }
                    }
                    // Any Throwable from building the URI or starting the activity returns -2.
                    context.startActivity(shareIntent);
                    if (listener != null) {
                        listener.onCancel(snsType);
                    }
                } catch (Throwable e) {
                    return -2;
                }
                return 0;
            }
        }
        return 0;
    }

    private static int shareByEmail(Context context, int type, ShareMedia shareMedia, ShareEventListener listener) {
        // Asking which activities handle a bare mailto: URI tells whether any mail app exists; if
        // none does, -1 is returned.
        Intent data = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        List<ResolveInfo> infos = context.getApplicationContext().getPackageManager().queryIntentActivities(
                data, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() <= 0) {
            return -1;
        }
        Uri uri = shareMedia.getShareUri(context, type == 1);
        Intent shareIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // With more than one mail app, the intent goes through a chooser titled with appName.
        // appName defaults to the share-with string and that default is written back into
        // shareMedia.
        if (infos.size() > 1) {
            if (TextUtils.isEmpty(shareMedia.appName)) {
                shareMedia.appName = context.getString(R.string.abc_shareactionprovider_share_with);
            }
            shareIntent = Intent.createChooser(shareIntent, shareMedia.appName);
        }
        try {
            context.startActivity(shareIntent);
        } catch (Exception e) {
            return -2;
        }
        if (listener != null) {
            // Reports share type 0, not the caller's type.
            listener.onCancel(0);
        }
        return 0;
    }

    public static int shareAsText(Activity activity, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        return dispatchShare(activity, snsType, 2, shareMedia, listener);
    }

    /**
     * Sends the video straight to the given activity, without dispatchShare or any listener. A
     * null resolveInfo leaves the intent implicit, for the system to resolve.
     */
    public static int shareVideoToApp(Activity activity, ResolveInfo resolveInfo, ShareMedia shareMedia) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            Uri uri = shareMedia.getShareUri(activity, true);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMedia.description);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                shareIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            }
            activity.startActivity(shareIntent);
            return 0;
        } catch (Throwable e) {
            return -2;
        }
    }

    private static int launchWeChat(Context context) {
        // Only checks that type 6 resolves to an app, then starts WeChat's launcher activity in a
        // new task.
        if (SharePackages.resolveShareApp(context, 6) == null) {
            return -1;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setComponent(cmp);
            context.startActivity(intent);
            return 0;
        } catch (Exception e) {
            return -2;
        }
    }

    public static int shareText(Context context, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        // Type 103 copies the link, not the description, to the clipboard and reports onComplete;
        // no other app is involved.
        if (snsType == 103) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("video link", shareMedia.link);
            clipboardManager.setPrimaryClip(clipData);
            if (listener != null) {
                listener.onComplete(snsType);
            }
            return 0;
        }
        ResolveInfo resolveInfo = null;
        // Types 100 and 4 skip resolution and use a chooser further down. Any other type must
        // resolve to an app, or -1 is returned.
        if (snsType != 103
                && snsType != 100
                && snsType != 4) {
            resolveInfo = SharePackages.resolveShareApp(context, snsType);
            if (resolveInfo == null) {
                return -1;
            }
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMedia.description);
        // Email uses the message/rfc822 type with the title as the subject; every other type uses
        // text/plain with the title as EXTRA_TITLE.
        if (snsType == 4) {
            shareIntent.putExtra(Intent.EXTRA_EMAIL, "");
            shareIntent.setType("message/rfc822");
            if (!TextUtils.isEmpty(shareMedia.title)) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareMedia.title);
            }
        } else {
            shareIntent.setType("text/plain");
            if (!TextUtils.isEmpty(shareMedia.title)) {
                shareIntent.putExtra(Intent.EXTRA_TITLE, shareMedia.title);
            }
        }
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            shareIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        }
        // appName defaults to the share-with string, and that default is written back into
        // shareMedia, as on the email path.
        if (snsType == 4 || snsType == 100) {
            if (TextUtils.isEmpty(shareMedia.appName)) {
                shareMedia.appName = context.getString(R.string.abc_shareactionprovider_share_with);
            }
            shareIntent = Intent.createChooser(shareIntent, shareMedia.appName);
        }
        try {
            // From an Activity, the share starts for a result with request code 10632; from any
            // other context it uses startActivity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(shareIntent, 10632);
            } else {
                context.startActivity(shareIntent);
            }
            if (listener != null) {
                listener.onCancel(snsType);
            }
        } catch (Exception e) {
            return -2;
        }
        return 0;
    }

    private static int shareToBilibili(Context context, ShareMedia shareMedia, ShareEventListener listener) {
        try {
            // relation_from is read through MetaDataReader under RelationKeys.relationFromKey,
            // with "vms" as the fallback argument.
            String relationFrom = MetaDataReader.getMetaDataString(context, RelationKeys.relationFromKey, "vms");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The paths are encoded with "/" left as it is, so a path like /a b/c.mp4 becomes
            // /a%20b/c.mp4. The title is fully encoded.
            String url = "bilibili://uper/user_center/open_launch_bili?relation_from=" + relationFrom
                    + "&file_path=" + Uri.encode(shareMedia.videoPath, "/")
                    + "&thumb_data=" + Uri.encode(shareMedia.filePath, "/")
                    + "&video_title=" + Uri.encode(shareMedia.title);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
            if (listener != null) {
                listener.onCancel(Integer.MAX_VALUE);
            }
            return 0;
        } catch (ActivityNotFoundException e) {
            // If no activity handles the bilibili scheme, this counts as no target app and returns
            // -1.
            return -1;
        } catch (Exception e) {
            return -2;
        }
    }

    public static int shareImage(Activity activity, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        return dispatchShare(activity, snsType, 0, shareMedia, listener);
    }

    private static int shareMediaChooser(Context activity, int type, ShareMedia shareMedia, ShareEventListener listener) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type == 0 ? "image/*" : "video/*");
        Uri uri = shareMedia.getShareUri(activity, type == 1);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMedia.description);
        if (TextUtils.isEmpty(shareMedia.appName)) {
            shareMedia.appName = activity.getString(R.string.abc_shareactionprovider_share_with);
        }
        shareIntent = Intent.createChooser(shareIntent, shareMedia.appName);
        try {
            activity.startActivity(shareIntent);
        } catch (Exception e) {
            return -2;
        }
        if (listener != null) {
            // Like the email path, this reports share type 0 rather than the caller's type.
            listener.onCancel(0);
        }
        return 0;
    }

    public static int shareVideo(Activity activity, int snsType, ShareMedia shareMedia, ShareEventListener listener) {
        return dispatchShare(activity, snsType, 1, shareMedia, listener);
    }


}
