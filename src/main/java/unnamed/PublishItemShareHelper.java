/*
 * Shares a published item to the social network picked by an integer snsType. It maps each known
 * snsType to a label string and a site name, and returns at once for any other value. It reports
 * the share action, then builds a listener whose completion updates per-video share counts. Type 1
 * shares the local file with a description. Integer.MAX_VALUE opens a helper first and then shares
 * the file. Every other type shares the video's page URL, but only when the item has a viewUrl.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoStatisticsInfo;
import com.selvanex.teldedex.router.sns.MyResolveInfo;
import com.selvanex.teldedex.router.sns.SnsRouter;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.HashMap;
import java.util.Map;

public final class PublishItemShareHelper {

    public static void shareToSns(Context context, PublishItem pubItem, int type) {
        MyResolveInfo resolveInfo = new MyResolveInfo();
        resolveInfo.snsType = type;

        // The initial site name survives only for Integer.MAX_VALUE, the one matched branch that
        // does not reassign it.
        String siteType = "Bilibili";
        if (resolveInfo.snsType == 6) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_studio_sns_app_weixin_pyq);
            siteType = "朋友圈";
        } else if (resolveInfo.snsType == 10) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_studio_sns_app_qzone);
            siteType = "QQ空间";
        } else if (resolveInfo.snsType == 11) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_studio_sns_app_qq_py);
            siteType = "QQ";
        } else if (resolveInfo.snsType == 7) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_studio_sns_app_weixin_pengy);
            siteType = "微信好友";
        } else if (resolveInfo.snsType == 28) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_com_intl_share_facebook);
            siteType = "facebook";
        } else if (resolveInfo.snsType == 33) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_com_intl_share_messenger);
            siteType = "messager";
        } else if (resolveInfo.snsType == 32) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_com_intl_share_whatsapp);
            siteType = "whatapp";
        }else if (resolveInfo.snsType == 38) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_com_intl_share_line);
            siteType = "Line";
        } else if (resolveInfo.snsType == 29) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_com_intl_share_twitter);
            siteType = "Twitter";
        } else if (resolveInfo.snsType == 1) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_studio_sns_app_sina_weibo);
            siteType = "新浪微博";
        } else if (resolveInfo.snsType == 37) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_community_account_snapchat);
            siteType = "snapchat";
        } else if (resolveInfo.snsType == 31) {
            resolveInfo.label = context.getString(R.string.xiaoying_str_com_intl_share_instagram);
            siteType = "Instagram";
        } else if (resolveInfo.snsType == Integer.MAX_VALUE) {
            resolveInfo.label = "Bilibili";
        } else {
            return;
        }
        // Only types Integer.MAX_VALUE and 1 send the file itself; the usage report records file
        // versus link accordingly.
        boolean sharingFile = resolveInfo.snsType == Integer.MAX_VALUE || resolveInfo.snsType == 1;

        CommunityUsageReporter.report(
                ActionMapper.getAction(55),
                resolveInfo.label.toString(),
                pubItem.puid,
                pubItem.filePath,
                sharingFile ? "分享文件" : "分享链接"
        );
        context.getApplicationContext();
        Map<String, String> arg = new HashMap<>();
        arg.put("sns", siteType);

        VideoDetailInfo videoItem = new VideoDetailInfo();
        // filePath is used as the local video path for the file-sharing branches.
        String filePath = pubItem.filePath;
        videoItem.strTitle = pubItem.title;
        ShareEventListener shareEventListener = new ShareEventListener() {
            @Override
            public void onStart(int snsType) {

            }

            @Override
            public void onComplete(int snsType) {

                // Completion is counted only for items with a puid; it reports the operation and
                // updates the shared share-info map.
                if (!TextUtils.isEmpty(pubItem.puid)) {
                    CommunityVideoApi.reportVideoOperation(pubItem.puid, "1", String.valueOf(snsType), "studio", "");
                    VideoListManager videoListManager = VideoListManager.getInstance();
                    String puid = pubItem.puid;
                    VideoStatisticsInfo.ShareInfoBean info = videoListManager.shareInfoMap.get(puid);
                    if (info == null) {
                        info = new VideoStatisticsInfo.ShareInfoBean();
                        info.snsType = snsType;
                        info.num = 1;
                    } else {
                        // The stored bean keeps one snsType. A completion with another type leaves
                        // it unchanged. Example: stored type 6 with num 2 becomes num 3 on a
                        // type-6 completion, and stays 6/2 on a type-7 completion.
                        if (info.snsType == snsType) {
                            info.num++;
                        }
                    }
                    videoListManager.shareInfoMap.put(puid, info);
                }
            }

            @Override
            public void onError(int snsType, int errCode, String msg) {

            }

            @Override
            public void onCancel(int snsType) {

            }
        };

        // The description is the title plus a newline and the fixed share string, or just that
        // string when the title is empty; the media carries the local file path.
        if (resolveInfo.snsType == 1) {
            String str = context.getString(R.string.xiaoying_str_share_from_xiaoying_community);
            String desc = videoItem.strTitle;
            if (!TextUtils.isEmpty(desc)) {
                desc += "\n" + str;
            } else {
                desc = str;
            }

            ShareMedia.Builder builder = new ShareMedia.Builder();
            builder.description = desc;
            builder.videoPath = filePath;
            ShareMedia shareMedia = builder.build();
            // Requires context to be a FragmentActivity; otherwise the cast throws.
            ShareDialogLauncher.share((FragmentActivity) context, resolveInfo.snsType, shareMedia, shareEventListener);
            return;

        }

        // The file is shared only when openBiliOrSite reports success; otherwise the method
        // returns silently.
        if (resolveInfo.snsType == Integer.MAX_VALUE) {
            boolean bSuccess = ShareHelper.openBiliOrSite((FragmentActivity) context);
            if (!bSuccess) {
                return;
            }
            ShareMedia.Builder builder = new ShareMedia.Builder();
            builder.videoPath = filePath;
            ShareMedia shareMedia = builder.build();
            ShareDialogLauncher.share((FragmentActivity) context, resolveInfo.snsType, shareMedia, shareEventListener);
            return;
        }

        // others
        if (!TextUtils.isEmpty(pubItem.viewUrl)) {
            // For link shares, the video detail is filled from the item; strPver is fixed at "1".
            videoItem.strMp4URL = pubItem.mp4Url;
            videoItem.strDesc = pubItem.description;
            videoItem.strCoverURL = pubItem.coverUrl;
            videoItem.strViewURL = pubItem.viewUrl;
            videoItem.strPuid = pubItem.puid;

            // Owner nickname and avatar are set only when user info is available.
            if (UserServiceProxy.getUserInfo() != null) {
                videoItem.strOwner_nickname = UserServiceProxy.getUserInfo().nickname;
                videoItem.strOwner_avator = UserServiceProxy.getUserInfo().avatarUrl;
            }

            videoItem.strPver = "1";

            if (TextUtils.isEmpty(videoItem.strViewURL)) {
                return;
            }
            // Type 37 goes to gotoSnapchatShareActivity only for an Activity context and does
            // nothing otherwise. All other types need an Activity context for the cast.
            if (resolveInfo.snsType == 37) {
                if (context instanceof Activity) {
                    SnsRouter.gotoSnapchatShareActivity((Activity) context, videoItem.strViewURL);
                }
            } else {
                ShareHelper.shareVideo((Activity) context, resolveInfo, videoItem, true, true, ActionMapper.getAction(4), shareEventListener);
            }
        }
    }
}
