/*
 * Holds the current user's video list model for the whole process and converts server video
 * records into VideoDetailInfo items. The request mappers read cachedModel and the observers
 * replace it. It starts as an empty VideoListDataModel. convertVideoList builds each item field by
 * field and fills the owner fields from the logged-in user, not from the record.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.api.model.MyVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import com.selvanex.teldedex.community.video.model.VideoPlayActionHelper;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.util.ArrayList;
import java.util.List;

public class MyVideoListCache
{
    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile MyVideoListCache INSTANCE;
    /**
     * The observers replace the whole model. onVideoDeleted is the exception: it removes entries
     * from the current model's list in place.
     */
    public volatile VideoListDataModel cachedModel;

    private MyVideoListCache()
    {
        this.resetModel();
    }

    public static MyVideoListCache getInstance() {
        if (INSTANCE == null) {
            synchronized (MyVideoListCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MyVideoListCache();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * The constructor calls this, so getInstance never hands out an instance whose cachedModel is
     * null.
     */
    public final void resetModel()
    {
        cachedModel = new VideoListDataModel();
    }


    /** Drops the video with this puid from the cached model (the total goes down with it). */
    public final void onVideoDeleted(String puid) {
        // The volatile field is read once, so the checks and the loop work on the same model even
        // if another thread swaps it.
        VideoListDataModel model = cachedModel;
        if (puid == null || model == null || model.dataList == null) {
            return;
        }
        for (java.util.Iterator<VideoDetailInfo> it = model.dataList.iterator(); it.hasNext(); ) {
            if (puid.equals(it.next().strPuid)) {
                it.remove();
                // Every matching entry is removed and counted, and the total is clamped at 0. With
                // totalCount 1 and two entries for the puid, the total ends at 0, not -1.
                model.totalCount = Math.max(0, model.totalCount - 1);
            }
        }
    }

    static List convertVideoList(Context context, List<MyVideoListResult.VideoInfoBean> videoInfoList) {
        List<VideoDetailInfo> videoList = new ArrayList<>();
        // Fetched once for the whole batch, and every converted item is attributed to this user.
        LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
        for (MyVideoListResult.VideoInfoBean videoInfoBean : videoInfoList) {
            VideoDetailInfo detailInfo = new VideoDetailInfo();
            detailInfo.strPuid = videoInfoBean.puid;
            detailInfo.strPver = videoInfoBean.pver;


            detailInfo.strOwner_uid = userInfo.auid;
            String nickname = userInfo.nickname;
            detailInfo.strOwner_nickname = (nickname == null ? "" : nickname.trim());
            detailInfo.strOwner_avator = userInfo.avatarUrl;
            detailInfo.nOwner_level = userInfo.level;
            detailInfo.bAuthentication = userInfo.isVerified;

            int nMapparms = videoInfoBean.mapFlag;
            if (nMapparms != 0) {
                // The map flag moves up one bit: mapFlag 1 becomes 2 and 3 becomes 6, which leaves
                // bit 0 clear.
                nMapparms <<= 1;
            }


            int viewpermission = videoInfoBean.viewPermission;
            int nViewparms = 0;
            // A permission of 0 adds no bit. Otherwise, bit number viewPermission is set on top of
            // the map bits: mapFlag 1 and viewPermission 3 give 2 | 8 = 10. Java masks int shift
            // counts to five bits, so viewPermission 33 sets the same bit as 1.
            if (viewpermission == 0) {
                nViewparms = nMapparms;
            } else {
                nViewparms = 1 << viewpermission;
                nViewparms = nMapparms | nViewparms;
            }

            detailInfo.nViewparms = nViewparms;
            detailInfo.nMapparms = nMapparms;
            detailInfo.strTitle = TextSanitizer.sanitize(videoInfoBean.title);
            detailInfo.strDesc = TextSanitizer.sanitize(videoInfoBean.desc);
            // Both ends are trimmed, but one trailing space is restored when the sanitized text
            // ended with one, so "  hi  " becomes "hi ". An empty description leaves
            // strDescForDisplay unset.
            if(!TextUtils.isEmpty(detailInfo.strDesc)) {
                if(detailInfo.strDesc.endsWith(" ")) {
                    detailInfo.strDesc = detailInfo.strDesc.trim();
                    detailInfo.strDesc = detailInfo.strDesc + " ";
                } else {
                    detailInfo.strDesc = detailInfo.strDesc.trim();
                }
                detailInfo.strDescForDisplay = HtmlStripper.strip(detailInfo.strDesc, false);
            }
            detailInfo.nDuration = VideoDetailStore.parseDurationToMillis(videoInfoBean.duration);
            detailInfo.nWidth = videoInfoBean.width;
            detailInfo.nHeight = videoInfoBean.height;
            detailInfo.strCoverURL = videoInfoBean.coverUrl;
            detailInfo.strSmallCoverURL = videoInfoBean.smallCoverUrl;
            detailInfo.strMp4URL = videoInfoBean.videoUrl;

            detailInfo.strViewURL = VideoDetailStore.appendFromAppParam(context, videoInfoBean.viewUrl);

            detailInfo.strPublishtime = videoInfoBean.publishTime;
            detailInfo.strCreatetime = videoInfoBean.createTime;

            detailInfo.nPlayCount = videoInfoBean.playCount;
            // As a side effect, each item's play count is pushed into VideoPlayActionHelper's
            // cache under its puid.
            VideoPlayActionHelper.getInstance().updateVideoPlayCountCache(
                    detailInfo.strPuid, detailInfo.nPlayCount);
            detailInfo.nShareCount = videoInfoBean.forwordCount;
            detailInfo.nLikeCount = videoInfoBean.likeCount;

            detailInfo.strAddrbrief = TextSanitizer.sanitize(videoInfoBean.address);
            detailInfo.strAddrdetail = TextSanitizer.sanitize(videoInfoBean.addressDetail);
            detailInfo.strLongtitude = videoInfoBean.longitude;
            detailInfo.strLatitude = videoInfoBean.latitude;
            detailInfo.strActivityID = videoInfoBean.activityID;

            // Only a flag of exactly 1 marks the item as recommended. Likewise, only type 1 sets
            // isHot further down.
            detailInfo.isRecommend = videoInfoBean.recommendFlag == 1;
            detailInfo.strCommentCount = videoInfoBean.commentCount;

            // The comment beans are turned back into JSON with Gson because applyUserRefers takes
            // a string. It is called a second time below with the refer string.
            if (videoInfoBean.commentInfoBeanList != null) {
                Gson gson = new Gson();
                String str_comment = gson.toJson(videoInfoBean.commentInfoBeanList);
                VideoDetailStore.applyUserRefers(context, detailInfo, str_comment);
            }
            String videoTag = videoInfoBean.videoTag;
            if (!TextUtils.isEmpty(videoTag)) {
                // split drops trailing empty strings, so "a,b," gives two tags, while "a,,b" keeps
                // an empty tag in the middle.
                detailInfo.videoTagArray = videoTag.split(",");
            }

            detailInfo.mSpannableTextInfo = VideoDetailStore.buildSpannableText(context, detailInfo.strDesc);

            VideoDetailStore.computeRecyVideoSize(detailInfo);
            String refer = videoInfoBean.refer;
            detailInfo.refer = videoInfoBean.refer;
            VideoDetailStore.applyUserRefers(context, detailInfo, refer);
            // The download and statistics beans are likewise turned into JSON for the
            // VideoDetailStore parsers, and each is skipped when null.
            if (videoInfoBean.videoDownloadInfoBeanList != null) {
                Gson gson = new Gson();
                String downloadInfo = gson.toJson(videoInfoBean.videoDownloadInfoBeanList);
                VideoDetailStore.parseDownloadInfo(detailInfo, downloadInfo);
            }
            if (videoInfoBean.statisticsInfo != null) {
                Gson gson = new Gson();
                String statisticsInfo = gson.toJson(videoInfoBean.statisticsInfo);
                VideoDetailStore.parseStatisticsInfo(detailInfo, statisticsInfo);
            }
            detailInfo.isHot = (videoInfoBean.type == 1);
            detailInfo.shareFlag = videoInfoBean.shareFlag;
            detailInfo.videoTwiceFlag = videoInfoBean.videoTwiceFlag;
            videoList.add(detailInfo);
        }
        return videoList;
    }
}
