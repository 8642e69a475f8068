/*
 * Builds share content and starts the share flow through ShareDialogLauncher. showShareDialog
 * shares an activity page or a user homepage: it derives a share URL from a configured or
 * zone-based base address, and its popup click handler fills a ShareInfoBuilder for the chosen
 * platform. shareVideo assembles the title, description and link by platform type, and for types
 * 31 and 32 may open a download dialog instead; its listener wraps the caller's so that cancelled
 * shares are reported. The remaining helpers resolve addresses and format text.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.sns.PopupVideoShareInfo;

import java.util.HashMap;
import java.util.List;

public final class ShareHelper {
    /**
     * Returns without showing any popup when no base address can be resolved; isActivityShare
     * picks both the URL path segment and the title source.
     */
    public static void showShareDialog(final Activity activity, final boolean isActivityShare, final String from, List<MyResolveInfo> list, final String homeImageUrl, final String shareTitle, final String desc, final String shareId) {
        Context applicationContext = activity.getApplicationContext();
        String shareBaseUrl = null;
        final String title;
        if (isActivityShare) {
            String baseUrl = getShareBaseUrl();
            if (!TextUtils.isEmpty(baseUrl)) {
                shareBaseUrl = baseUrl + "activity/";
            }
            // An empty shareTitle falls back to the default activity title; homepage shares always
            // use the fixed homepage title and ignore shareTitle.
            title = TextUtils.isEmpty(shareTitle) ? applicationContext.getString(R.string.xiaoying_str_community_share_activity_title) : shareTitle;
        } else {
            String baseUrl = getShareBaseUrl();
            if (!TextUtils.isEmpty(baseUrl)) {
                shareBaseUrl = baseUrl + "user/";
            }
            title = applicationContext.getString(R.string.xiaoying_str_community_owner_homepage_title);
        }
        if (TextUtils.isEmpty(shareBaseUrl)) {
            return;
        }
        // For example, base "<base>" and id "42" give "<base>activity/42" or "<base>user/42".
        final String shareUrl = shareBaseUrl + shareId;
        ShareDialogLauncher.showSharePopup(activity, new PopupVideoShareInfo.Builder().myResolveInfoList(list).onPopupItemClickListener(new PopupVideoShareInfo.OnPopupItemClickListener() {
            @Override
            public void onItemClick(MyResolveInfo myResolveInfo) {
                // Runs when a platform item is tapped and reads only the captured final values.
                Context applicationContext = activity.getApplicationContext();
                CommunityUsageReporter.onShareItemClick(from, myResolveInfo.label.toString());
                String homeImage = homeImageUrl;
                // An empty image URL is replaced by a fixed default address.
                if (TextUtils.isEmpty(homeImage)) {
                    homeImage = "https://sharesite.example";
                }
                String shareDesc = desc;
                // Homepage shares always format the description around shareUrl. Activity shares
                // replace it only for snsType 1, using the title, a fixed suffix and the URL, and
                // otherwise keep desc.
                if (!isActivityShare) {
                    shareDesc = applicationContext.getString(com.selvanex.teldedex.sns.biz.R.string.xiaoying_str_community_owner_homepage_desc, new Object[]{shareUrl});
                } else if (myResolveInfo.snsType == 1) {
                    shareDesc = title + " @ExampleApp\uff0c\u8be6\u60c5\u731b\u6233>>" + shareUrl;
                }
                ShareInfoBuilder.Builder builder = new ShareInfoBuilder.Builder();
                builder.title = title;
                builder.description = shareDesc;
                builder.imageUrl = homeImage;
                builder.link = shareUrl;
                builder.videoId = shareId;
                builder.hasCover = true;
                builder.listener = null;
                // Passes scene 3 for activity shares and 2 for homepage shares; the listener is
                // left null, so no share result is handled here.
                ShareDialogLauncher.shareWithScene(activity, myResolveInfo.snsType, isActivityShare ? 3 : 2, builder.build(), from);
            }
        }).build());
    }

    /**
     * Returns false and does nothing when the video or its view URL is missing; it returns true
     * once either the download dialog or the share has been started.
     */
    public static boolean shareVideo(final Activity activity, final MyResolveInfo myResolveInfo, final VideoDetailInfo videoDetailInfo, final boolean downloadFirst, final boolean startDownload, final String from, final ShareEventListener listener) {
        if (videoDetailInfo != null && !TextUtils.isEmpty(videoDetailInfo.strViewURL)) {
            String shareDesc;
            // In China the description is a fixed string; elsewhere buildShareDesc formats it per
            // platform, with startDownload as its needDownload flag.
            if (AppStateModel.getInstance().isInChina()) {
                shareDesc = activity.getString(R.string.xiaoying_str_share_video_desc_2);
            } else {
                shareDesc = ShareHelper.buildShareDesc(activity, myResolveInfo.snsType, videoDetailInfo.strOwner_nickname, videoDetailInfo.strViewURL, videoDetailInfo.strDesc, startDownload);
            }
            // The title source also depends on region: the video description in China, and its
            // title elsewhere.
            String shareTitle = ShareTextHelper.getShareTitle(activity, myResolveInfo.snsType, AppStateModel.getInstance().isInChina() ? videoDetailInfo.strDesc : videoDetailInfo.strTitle);
            String shareLink = ShareLinkBuilder.buildLink(myResolveInfo.snsType, videoDetailInfo.strViewURL, from);
            // Type 6 falls back to the description when no title was produced.
            if (myResolveInfo.snsType == 6 && TextUtils.isEmpty(shareTitle)) {
                shareTitle = shareDesc;
            }
            // Types 31 and 32 take the download path only when the MP4 URL starts with http and
            // the remote switch shareDownloadSwitch equals 1; otherwise they share like any other
            // type.
            if (31 == myResolveInfo.snsType || 32 == myResolveInfo.snsType) {
                if (ShareHelper.isHttpUrl(videoDetailInfo.strMp4URL) && ConfigHandler.getInstance().snapshot().optInt("shareDownloadSwitch", 0) == 1) {
                    if (32 == myResolveInfo.snsType) {
                        ReportParams.reportStateV("\u70b9\u51fb\u8f6c\u53d1WhatsApp");
                    } else if (31 == myResolveInfo.snsType) {
                        StatEvents.trackState("\u70b9\u51fb\u8f6c\u53d1Ins");
                    }
                    HashMap<String, String> extra = new HashMap<>();
                    extra.put("from", from);
                    if (!TextUtils.isEmpty(videoDetailInfo.strPuid)) {
                        extra.put("puid", videoDetailInfo.strPuid);
                    }
                    VideoDownloadDialog dialog = new VideoDownloadDialog(activity, myResolveInfo.snsType);
                    dialog.show();
                    // The finish callback bumps the task progress and reports the share. This path
                    // returns before reportShare and ShareDialogLauncher.share are reached.
                    dialog.startDownload(activity, videoDetailInfo, downloadFirst, new VideoDownloadDialog.ShareFinishListener() {
                        @Override
                        public void onFinish() {
                            TaskManager.getInstance().incrementProgress();
                            CommunityVideoApi.reportVideoOperation(videoDetailInfo.strPuid, videoDetailInfo.strPver, String.valueOf(myResolveInfo.snsType), from, videoDetailInfo.traceRec);
                        }
                    });
                    return true;
                }
            }
            ShareInfoBuilder.Builder builder = new ShareInfoBuilder.Builder();
            builder.title = shareTitle;
            builder.description = shareDesc;
            builder.imageUrl = videoDetailInfo.strCoverURL;
            builder.link = shareLink;
            builder.puid = videoDetailInfo.strPuid;
            builder.pver = videoDetailInfo.strPver;
            builder.hasCover = true;
            // Wraps the caller's listener, which may be null, and forwards every event to it.
            builder.listener = new ShareEventListener() {
                @Override
                public void onCancel(int snsType) {
                    // A cancel is still reported as a video operation when both puid and pver are
                    // present and the type is not 4, 103 or 100.
                    if (!TextUtils.isEmpty(videoDetailInfo.strPuid) && !TextUtils.isEmpty(videoDetailInfo.strPver) && myResolveInfo.snsType != 4
                            && myResolveInfo.snsType != 103 && myResolveInfo.snsType != 100) {
                        CommunityVideoApi.reportVideoOperation(videoDetailInfo.strPuid, videoDetailInfo.strPver, String.valueOf(myResolveInfo.snsType), from, videoDetailInfo.traceRec);
                    }
                    if (listener != null) {
                        listener.onCancel(snsType);
                    }
                }

                @Override
                public void onError(int snsType, int errorCode, String errorMsg) {
                    if (listener != null) {
                        listener.onError(snsType, errorCode, errorMsg);
                    }
                }

                @Override
                public void onStart(int snsType) {
                    if (listener != null) {
                        listener.onStart(snsType);
                    }
                }

                @Override
                public void onComplete(int snsType) {
                    if (listener != null) {
                        listener.onComplete(snsType);
                    }
                }
            };
            ShareHelper.reportShare(myResolveInfo.label.toString(), from, startDownload);
            ShareDialogLauncher.share(activity, myResolveInfo.snsType, builder.build(), from);
            return true;
        }
        return false;
    }

    /**
     * Shares without downloading first, passing its flag through as startDownload.
     */
    public static boolean shareVideoSimple(Activity activity, MyResolveInfo resolveInfo, VideoDetailInfo videoDetailInfo, boolean isVisitor, String from, ShareEventListener listener) {
        return shareVideo(activity, resolveInfo, videoDetailInfo, false, isVisitor, from, listener);
    }

    /**
     * The configured "share" URL wins; only when it is empty is the zone code consulted, and that
     * lookup can still yield null.
     */
    private static String getShareBaseUrl() {
        String domain = AppConfig2.getInstance().getUrl("share");
        if (TextUtils.isEmpty(domain)) {
            domain = getShareDomainByZone(AppStateModel.getInstance().getZoneCode());
        }
        return domain;
    }

    /**
     * Returns the description for snsType. A missing desc is treated as empty, and shareTag is the
     * platform link built with a source from ActionMapper that depends on needDownload.
     */
    private static String buildShareDesc(Context context, int snsType, String nickName, String shareUrl, String desc, boolean needDownload) {
        String shareDesc;
        if (!TextUtils.isEmpty(desc)) {
            shareDesc = desc;
        } else {
            shareDesc = "";
        }
        String shareTag = ShareLinkBuilder.buildLink(snsType, shareUrl, ActionMapper.getFrom(needDownload ? 4 : 3));
        if (snsType == 1) {
            // keep the whole text within 140 characters
            int baseLength = 140 - (needDownload ? context.getString(R.string.xiaoying_str_new_share_my_video_desc, new Object[]{"", shareTag}) : context.getString(R.string.xiaoying_str_new_share_others_video_desc, new Object[]{"", nickName, shareTag})).length() - 1;
            if (shareDesc.length() > baseLength) {
                shareDesc = shareDesc.substring(0, baseLength);
            }
            if (needDownload) {
                shareDesc = context.getString(R.string.xiaoying_str_new_share_my_video_desc, new Object[]{shareDesc, shareTag});
            } else {
                shareDesc = context.getString(R.string.xiaoying_str_new_share_others_video_desc, new Object[]{shareDesc, nickName, shareTag});
            }
        } else if (snsType == 4) {
            // Type 4 appends the tag to the description and wraps both in the download or plain
            // template.
            if (needDownload) {
                shareDesc = context.getString(R.string.xiaoying_str_studio_sns_share_video_desc_01, new Object[]{shareDesc + " " + shareTag});
            } else {
                shareDesc = context.getString(R.string.xiaoying_str_studio_share_desc_01, new Object[]{shareDesc + " " + shareTag});
            }
        } else if (snsType == 28 || snsType == 32) {
            // description is used as is
        } else if (snsType == 10) {
            // Type 10 returns the raw description early; types 28 and 32 reach the same result
            // through the final return, since neither branch adds the tag.
            return shareDesc;
        } else if (snsType == 6 || snsType == 7 || snsType == 11) {
            // Types 6, 7 and 11 wrap a non-empty description in a template without the tag; an
            // empty description becomes a separate fixed string resource.
            if (!TextUtils.isEmpty(shareDesc)) {
                if (needDownload) {
                    shareDesc = context.getString(R.string.xiaoying_str_studio_sns_share_video_desc_01, new Object[]{shareDesc});
                } else {
                    shareDesc = context.getString(R.string.xiaoying_str_studio_share_desc_01, new Object[]{shareDesc});
                }
            } else {
                shareDesc = context.getString(R.string.xiaoying_str_i_found_good_video_desc);
            }
        } else {
            // Every other type appends a space and the tag, so an empty description yields a space
            // followed by the tag.
            shareDesc += " " + shareTag;
        }
        return shareDesc;
    }

    private static void reportShare(String platform, String from, boolean needDownload) {
        if (needDownload && !TextUtils.isEmpty(from)) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("sns", platform);
            extra.put("from", from);
        }
    }

    /**
     * Returns true when the package named in the code is installed. Otherwise it opens a fixed web
     * address through ACTION_VIEW and returns false, whether or not that launch succeeds.
     */
    public static boolean openBiliOrSite(Activity activity) {
        boolean installed = false;
        PackageInfo biliInfo = null;
        try {
            // NameNotFoundException means the package is not installed; catching it leaves
            // biliInfo null.
            biliInfo = activity.getPackageManager().getPackageInfo("tv.danmaku.bili", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (biliInfo != null) {
            installed = true;
        }
        if (!installed) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://sharesite.example"));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return installed;
    }

    private static boolean isHttpUrl(String url) {
        // The plain prefix check accepts https as well as http.
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    /**
     * Each of the four listed zone codes maps to a fixed address; any other code, including null,
     * gives null.
     */
    private static String getShareDomainByZone(String zone) {
        if ("hz".equals(zone)) {
            return "https://sharesite.example";
        } else if ("us".equals(zone)) {
            return "https://sharesite.example";
        } else if ("meast".equals(zone)) {
            return "https://sharesite.example";
        } else if ("asia1".equals(zone)) {
            return "https://sharesite.example";
        }
        return null;
    }
}
