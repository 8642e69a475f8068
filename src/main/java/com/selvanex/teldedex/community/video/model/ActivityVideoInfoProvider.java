/*
 * Pages an activity's video list, for one order type and activity type "0", from the server in
 * pages of 18 and keeps it in a content provider. requestData fetches page pageNum + 1, saveToDB
 * stores it, and the whole stored list is read back in orderNO order and handed to the callback on
 * the main thread. getCacheData returns the stored list without a network call. Both paths set the
 * shared pageNum and hasMore, and refreshCount makes a response that a later refresh has overtaken
 * skip the store. Database and network work runs on the io scheduler.
 */
package com.selvanex.teldedex.community.video.model;

import unnamed.VideoDetailStore;
import unnamed.SvipInfoCache;

import unnamed.TextSanitizer;

import unnamed.UserBusinessManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.tag.api.model.ActivityVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoCommentInfoBean;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoDownloadInfoBean;
import com.selvanex.teldedex.community.video.api.model.VideoDownloadinfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RequestCallback;
import unnamed.SpanIndexFinder;
import unnamed.TagRequests;
import unnamed.LikeManager;
import unnamed.CommentSorter;
import unnamed.ClickThrottle;
import unnamed.UriBuilder;
import unnamed.KeyValueStore;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 从DB加载并分页请求数据
 */
public class ActivityVideoInfoProvider implements IVideoInfoProvider {

    /**
     * Fixed at construction; used in every query, delete, insert and count key, so one instance
     * only ever reads and writes this activity's rows.
     */
    private String activityID;
    /**
     * Passed through as a string both to the server request and to the orderType column, so cached
     * rows are kept apart per order type.
     */
    private String orderType;

    /**
     * Used to turn a cached row count back into a number of pages in getCacheData.
     */
    private static final int PAGE_SIZE = 18;
    /**
     * Number of pages already stored; the next request asks for pageNum + 1, and a refresh resets
     * it to 0 so that page 1 is asked for.
     */
    private int pageNum;
    /**
     * Starts false, so hasMoreData reports no more data until a cache load or request sets it.
     */
    private boolean hasMore;
    /**
     * Counts refreshes; a response whose request began before the latest refresh is not stored.
     */
    private volatile int refreshCount;

    /**
     * Only stores the two keys; nothing is loaded until getCacheData or requestData is called.
     */
    public ActivityVideoInfoProvider(String activityID, String orderType) {
        this.activityID = activityID;
        this.orderType = orderType;
    }

    /**
     * Maps each server bean to a VideoDetailInfo in list order, filling display fields directly
     * rather than through the database. Every bean's userInfoBean is read without a check, so each
     * bean needs one.
     */
    private List<VideoDetailInfo> exchangeToVideoInfoList(Context context, ActivityVideoListResult activityVideoListResult) {
        List<VideoDetailInfo> videoDetailInfoList = new ArrayList<>();
        for (ActivityVideoListResult.VideoInfoBean videoInfoBean : activityVideoListResult.videoInfoBeanList) {
            VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
            videoDetailInfo.strPuid = videoInfoBean.puid;
            videoDetailInfo.strPver = videoInfoBean.pver;
            videoDetailInfo.addrdetail = videoInfoBean.address;
            videoDetailInfo.strOwner_uid = videoInfoBean.userInfoBean.auid;
            videoDetailInfo.strOwner_nickname = videoInfoBean.userInfoBean.name;
            // Sanitizing runs only on a non-null name, after trimming; a null name stays null.
            if (videoDetailInfo.strOwner_nickname != null) {
                videoDetailInfo.strOwner_nickname = TextSanitizer.sanitize("" + videoDetailInfo.strOwner_nickname.trim());
            }
            videoDetailInfo.strOwner_avator = videoInfoBean.userInfoBean.avatar;
            videoDetailInfo.nOwner_level = videoInfoBean.userInfoBean.level;
            videoDetailInfo.strTitle = videoInfoBean.title;
            videoDetailInfo.strPublishtime = videoInfoBean.publishTime;
            videoDetailInfo.strCoverURL = videoInfoBean.coverUrl;
            videoDetailInfo.strSmallCoverURL = videoInfoBean.smallCoverUrl;
            // The server's duration string is converted with the same helper saveToDB uses, so
            // both paths hold duration in the same unit.
            videoDetailInfo.nDuration = VideoDetailStore.parseDurationToMillis(videoInfoBean.duration);
            videoDetailInfo.nWidth = videoInfoBean.width;
            videoDetailInfo.nHeight = videoInfoBean.height;
            videoDetailInfo.strAddrbrief = videoInfoBean.address;
            videoDetailInfo.strActivityID = activityID;
            videoDetailInfo.strDesc = videoInfoBean.desc;
            if (!TextUtils.isEmpty(videoDetailInfo.strDesc)) {
                String s;
                // Inner whitespace is kept and one trailing space survives when there was any: "
                // hi  " becomes "hi ", while " hi" becomes "hi".
                if (videoDetailInfo.strDesc.endsWith(" ")) {
                    videoDetailInfo.strDesc = videoDetailInfo.strDesc.trim();
                    s = videoDetailInfo.strDesc + " ";
                } else {
                    s = videoDetailInfo.strDesc.trim();
                }
                videoDetailInfo.strDesc = s;
                // The display text depends on the app's region flag, read at the time of
                // conversion.
                boolean inChina = AppStateModel.getInstance().isInChina();
                videoDetailInfo.strDescForDisplay = SpanIndexFinder.buildDisplayText(videoDetailInfo.strDesc, inChina);
            }
            videoDetailInfo.nLikeCount = videoInfoBean.likeCount;
            videoDetailInfo.nPlayCount = videoInfoBean.playCount;
            videoDetailInfo.nShareCount = videoInfoBean.forwardCount;

            videoDetailInfo.strPuid = videoInfoBean.puid;
            videoDetailInfo.strPver = videoInfoBean.pver;
            videoDetailInfo.strViewURL = videoInfoBean.viewUrl;
            videoDetailInfo.strMp4URL = videoInfoBean.videoUrl;
            // A downloadFlag of 0 maps to 0 and any other value to the same constant that saveToDB
            // writes into the perms column.
            videoDetailInfo.nViewparms = videoInfoBean.downloadFlag == 0 ? 0 : 1073741824;
            videoDetailInfo.strCommentCount = videoInfoBean.commentCount;

            // Fills the comment arrays only when the bean has comments; otherwise they stay unset.
            getCommentsInfo(videoDetailInfo, videoInfoBean);
            String videoTag = videoInfoBean.videoTag;
            if (!TextUtils.isEmpty(videoTag)) {
                // A tag string "a,b" becomes ["a", "b"]; an empty or null tag leaves the array
                // unset.
                videoDetailInfo.videoTagArray = videoTag.split(",");
            }
            // The liked state comes from the local LikeManager keyed by puid, not from the server
            // bean.
            videoDetailInfo.bLiked = LikeManager.getInstance().isLiked(videoDetailInfo.strPuid);
            videoDetailInfo.nFollowState = videoInfoBean.followState;
            videoDetailInfo.bAuthentication = videoInfoBean.userInfoBean.authentication == 1;
            videoDetailInfo.bExcellentCreator = videoInfoBean.userInfoBean.excellentcreator == 1;

            if (videoInfoBean.videoDownloadInfoBean != null) {
                if (!videoInfoBean.videoDownloadInfoBean.isEmpty()) {
                    VideoDownloadinfo videoDownloadinfo = new VideoDownloadinfo();
                    // Only the first download entry is copied; a null or empty list leaves
                    // downloadinfo unset.
                    VideoDownloadInfoBean videoDownloadInfoBean = videoInfoBean.videoDownloadInfoBean.get(0);
                    videoDownloadinfo.size = videoDownloadInfoBean.size;
                    videoDownloadinfo.type = videoDownloadInfoBean.type;
                    videoDownloadinfo.num = videoDownloadInfoBean.num;
                    videoDetailInfo.downloadinfo = videoDownloadinfo;
                }
            }
            videoDetailInfo.statisticinfo = videoInfoBean.statisticsInfo;
            videoDetailInfo.refer = videoInfoBean.refer;

            // These steps use strDesc after it has been trimmed above, and the size step runs
            // after width and height are set.
            videoDetailInfo.mSpannableTextInfo = VideoDetailStore.buildSpannableText(context, videoDetailInfo.strDesc);
            VideoDetailStore.computeRecyVideoSize(videoDetailInfo);
            VideoDetailStore.applyUserRefers(context, videoDetailInfo, videoInfoBean.refer);
            videoDetailInfoList.add(videoDetailInfo);
        }
        return videoDetailInfoList;
    }

    /**
     * Lets VideoDetailStore fill the shared video columns, then adds the activity-specific columns
     * of the same row; the cursor must include all seven columns named here.
     */
    private static VideoDetailInfo getActivityVideoInfoByCursor(Context context, VideoDetailInfo info, Cursor cursor) {

        info = VideoDetailStore.readVideoDetail(context, info, cursor);
        info.nOrderType = cursor.getInt(cursor.getColumnIndex("orderType"));
        info.nActivityType = cursor.getInt(cursor.getColumnIndex("activityType"));
        info.nTopFlag = cursor.getInt(cursor.getColumnIndex("topFlag"));
        info.nFlag = cursor.getInt(cursor.getColumnIndex("flag"));
        info.strActivityID = cursor.getString(cursor.getColumnIndex("activityID"));
        info.nOrderNO = cursor.getInt(cursor.getColumnIndex("orderNO"));

        info.traceRec = cursor.getString(cursor.getColumnIndex("traceId"));

        return info;
    }

    /**
     * Returns null for an empty activityID or a null cursor, and otherwise a list in orderNO order
     * that may be empty.
     */
    public static List<VideoDetailInfo> getActivityVideoInfoListFromDB(Context context, String activityID, String orderType) {
        if (TextUtils.isEmpty(activityID)) {
            return null;
        }
        ContentResolver browser = context.getContentResolver();
        Uri uri = UriBuilder.build("ActivityVideoView");
        // Reads through the view URI while saveToDB writes the ActivityVideo and VideoCard URIs;
        // activityType is always "0" in this class.
        Cursor cursor = browser.query(uri, null, "activityID = ? AND orderType = ? AND activityType = ?", new String[]{activityID, orderType, "0"}, "orderNO");
        if (cursor == null) {
            return null;
        }
        // Wrapped as a synchronized list because the result is built on an io thread and then
        // handed to the main thread.
        List<VideoDetailInfo> list = Collections.synchronizedList(new ArrayList<VideoDetailInfo>());
        VideoDetailInfo info;
        try {
            while (cursor.moveToNext()) {
                info = new VideoDetailInfo();
                info = getActivityVideoInfoByCursor(context, info, cursor);
                list.add(info);
            }
        } finally {
            // Closed in finally so a failing row read does not leak the cursor.
            cursor.close();
        }
        return list;
    }


    // 更新活动视频
    public static void saveToDB(Context context, int pageIndex, ActivityVideoListResult data, String activityID, String orderType) {
        Uri uri = UriBuilder.build("ActivityVideo");
        ContentResolver resolver = context.getContentResolver();
        // Page 1 (or lower) first deletes this activity's stored rows, so a refresh replaces the
        // list while later pages append to it. The server total is then saved under the same key
        // getCacheData reads.
        if (pageIndex <= 1) {
            resolver.delete(uri, "activityID = ? AND activityType = ? AND orderType = ?", new String[]{activityID, "0" + "", orderType});
        }
        // save count
        KeyValueStore.putString(context, "ActivityVideoCount_" + activityID + "_" + orderType + "_0", String.valueOf(data.totalCount));
        Uri videoCardUri = UriBuilder.build("VideoCard");
        // Every row from one call gets the same caller tag and, below, the same requestTime.
        String caller = "ActivityV_0_" + orderType;
        long requestTime = System.currentTimeMillis();
        // Each item writes one ActivityVideo row for its place in the list and one VideoCard row
        // for its content.
        for (ActivityVideoListResult.VideoInfoBean item : data.videoInfoBeanList) {
            ContentValues values = new ContentValues();
            values.put("activityType", "0");
            values.put("orderType", orderType);
            values.put("activityID", activityID);
            values.put("caller", caller);
            values.put("orderNO", item.orderNo);
            values.put("requestTime", requestTime);
            values.put("puid", item.puid);
            values.put("pver", item.pver);
            values.put("flag", item.videoFlag);
            values.put("topFlag", item.topFlag);
            values.put("lable", item.lable);
            values.put("traceId", data.traceId);
            resolver.insert(uri, values);
            ContentValues cv = new ContentValues();
            // Text fields are sanitized before storage, so rows read back already hold cleaned
            // text.
            cv.put("title", TextSanitizer.sanitize(item.title));
            cv.put("vdesc", TextSanitizer.sanitize(item.desc));
            cv.put("addrdetail", TextSanitizer.sanitize(item.address));
            cv.put("publishTime", item.publishTime);
            cv.put("coverURL", item.coverUrl);
            cv.put("s_coverURL", item.smallCoverUrl);
            cv.put("perms", item.downloadFlag == 0 ? 0 : 1073741824);
            cv.put("duration", VideoDetailStore.parseDurationToMillis(item.duration));
            cv.put("width", item.width);
            cv.put("height", item.height);
            cv.put("likes", item.likeCount);
            cv.put("plays", item.playCount);
            cv.put("forwards", item.forwardCount);
            cv.put("comments", item.commentCount);
            cv.put("puid", item.puid);
            cv.put("pver", item.pver);
            cv.put("followstate", item.followState);
            // The stored view URL has the app parameter appended, unlike the raw viewUrl copied in
            // exchangeToVideoInfoList.
            String viewUrl = VideoDetailStore.appendFromAppParam(context, item.viewUrl);
            cv.put("viewURL", viewUrl);
            String mp4Url = item.videoUrl;
            // An empty video URL leaves mp4URL out of the values, so an update keeps any URL
            // already stored.
            if (!TextUtils.isEmpty(mp4Url)) {
                cv.put("mp4URL", mp4Url);
            }
            // Without user info, author columns are left out and no user caches are touched.
            if (item.userInfoBean != null) {
                cv.put("auid", item.userInfoBean.auid);
                cv.put("nickname", TextSanitizer.sanitize(item.userInfoBean.name));
                cv.put("avatar", item.userInfoBean.avatar);
                cv.put("level", item.userInfoBean.level);
                String authentication = item.userInfoBean.authentication + "";
                if (!TextUtils.isEmpty(authentication)) {
                    cv.put("authentication", authentication);
                }
                String excellentCreator = item.userInfoBean.excellentcreator + "";
                if (!TextUtils.isEmpty(excellentCreator)) {
                    cv.put("excellentCreator", excellentCreator);
                }
                // Side effects beyond the database: business info, extra creator info and the svip
                // flag are cached per auid.
                UserBusinessManager.getInstance().updateBusinessInfo(item.userInfoBean.auid, item.userInfoBean.businessJson);
                UserBusinessManager.getInstance().putExtra(item.userInfoBean.auid, item.userInfoBean.videoCreatorInfo);
                SvipInfoCache.getInstance().setSvip(item.userInfoBean.auid, item.userInfoBean.userSvipFlag);
            }
            // A missing comment list is stored as an empty string rather than JSON.
            String commentsJson = item.commentInfoBeanList != null ? (new Gson()).toJson(item.commentInfoBeanList) : "";
            cv.put("comments_json", commentsJson);
            cv.put("updatetime", requestTime);
            cv.put("videotag", item.videoTag);
            cv.put("referredUsers", item.refer);
            if (item.videoDownloadInfoBean != null) {
                String videoDownloadInfoListJson = (new Gson()).toJson(item.videoDownloadInfoBean);
                cv.put("videoDownloadInfoList", videoDownloadInfoListJson);
            }
            if (item.statisticsInfo != null) {
                String videoStatisticsInfoJson = (new Gson()).toJson(item.statisticsInfo);
                cv.put("videoStatisticsInfo", videoStatisticsInfoJson);
            }
            // Update by puid and pver and insert only when no row matched, so one card per video
            // version is kept across pages and activities.
            int eff = resolver.update(videoCardUri, cv, "puid =? AND pver =?", new String[]{item.puid, item.pver});
            if (eff <= 0) {
                resolver.insert(videoCardUri, cv);
            }
        }
    }


    /**
     * Copies the comments into parallel arrays of equal length, one slot per comment, then lets
     * CommentSorter reorder them using the publish times.
     */
    private static void getCommentsInfo(VideoDetailInfo info, ActivityVideoListResult.VideoInfoBean value) {
        // A null or empty list returns early and leaves all comment arrays unset.
        if (value.commentInfoBeanList == null || value.commentInfoBeanList.isEmpty()) {
            return;
        }
        String tmpStrCommentOwnerName, tmpStrCommentContent, tmpStrCommentId,
                tmpStrCommentReplyUserName;
        int cmtSize = value.commentInfoBeanList.size();

        info.strCommentId = new String[cmtSize];
        info.strCommentContent = new String[cmtSize];
        info.strCommentReplyName = new String[cmtSize];
        info.strCommentOwnerName = new String[cmtSize];
        String[] strPublishtimes = new String[cmtSize];
        Map<String, Integer> publishtimes = new HashMap<>();
        VideoCommentInfoBean videoCommentInfoBean;
        for (int j = 0; j < cmtSize; j++) {
            videoCommentInfoBean = value.commentInfoBeanList.get(j);
            strPublishtimes[j] = videoCommentInfoBean.publishTime;
            // The map is keyed by publish time, so when two comments share a time the later index
            // replaces the earlier one.
            publishtimes.put(strPublishtimes[j], j);

            tmpStrCommentId = videoCommentInfoBean.id;
            tmpStrCommentContent = videoCommentInfoBean.content;
            tmpStrCommentContent = TextSanitizer.sanitize(tmpStrCommentContent);

            info.strCommentId[j] = tmpStrCommentId;
            info.strCommentContent[j] = tmpStrCommentContent;
            // A comment without a reply user or owner leaves that slot null in the matching array.
            if (null != videoCommentInfoBean.replyUser) {
                tmpStrCommentReplyUserName = TextSanitizer.sanitize(videoCommentInfoBean.replyUser.nickName);
                info.strCommentReplyName[j] = tmpStrCommentReplyUserName;
            }
            if (null != videoCommentInfoBean.user) {
                tmpStrCommentOwnerName = TextSanitizer.sanitize(videoCommentInfoBean.user.nickName);
                info.strCommentOwnerName[j] = tmpStrCommentOwnerName;
            }
        }// end for
        CommentSorter.reorderComments(info, strPublishtimes, publishtimes);
    }

    @Override
    public void getCacheData(final Context ctx, final RequestCallback<List<VideoDetailInfo>> listener) {
        // Runs the database read on an io thread and calls the listener on the main thread.
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, List<VideoDetailInfo>>() {
                    @Override
                    public List<VideoDetailInfo> apply(Boolean aBoolean) {
                        // In RxJava 2 a null returned from map raises an error, so an empty
                        // activityID or a null cursor reaches onError and the listener gets false.
                        List<VideoDetailInfo> shopVideoInfos = ActivityVideoInfoProvider.getActivityVideoInfoListFromDB(ctx, activityID, orderType);
                        String countKey = "ActivityVideoCount_" + activityID + "_" + orderType + "_0";
                        String countStr = KeyValueStore.getString(ctx, countKey);
                        if (shopVideoInfos != null) {
                            // Rounds up to whole pages: 37 cached rows give (37 + 17) / 18 = 3, so
                            // the next request asks for page 4.
                            pageNum = (shopVideoInfos.size() + PAGE_SIZE - 1) / PAGE_SIZE;
                            // hasMore changes only when a numeric count was stored; otherwise it
                            // keeps its previous value. A digit string too large for an int makes
                            // Integer.valueOf throw, which also ends in onError.
                            if (!TextUtils.isEmpty(countStr) && TextUtils.isDigitsOnly(countStr)) {
                                int count = Integer.valueOf(countStr);
                                hasMore = shopVideoInfos.size() < count;
                            }
                        }
                        return shopVideoInfos;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoDetailInfo>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures reach the listener as false with a null list; a null listener
                        // is ignored.
                        if (listener != null) {
                            listener.onRequestResult(false, null);
                        }
                    }

                    @Override
                    public void onNext(List<VideoDetailInfo> infos) {
                        if (listener != null) {
                            listener.onRequestResult(true, infos);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    @Override
    public void clearCacheData() {

    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    /**
     * Reflects the last cache load or stored response, whichever set it last.
     */
    @Override
    public boolean hasMoreData() {
        return hasMore;
    }


    /**
     * Each call sends one page request; the listener receives the whole stored list, not just the
     * new page.
     */
    @Override
    public void requestData(final Context ctx, boolean refreshData, final RequestCallback<List<VideoDetailInfo>> listener) {
        // A refresh restarts at page 1, which makes saveToDB clear the stored rows, and bumps
        // refreshCount so requests already in flight skip the store.
        if (refreshData) {
            pageNum = 0;
            refreshCount++;
        }
        // Captured now so the page sent and the page stored are the same even if pageNum changes
        // before the response arrives.
        final int requestPage = pageNum + 1;
        final int requestRefresh = refreshCount;
        String uuid = ClickThrottle.getUuid();
        TagRequests.getActivityVideos(activityID, uuid, orderType, requestPage)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ActivityVideoListResult, List<VideoDetailInfo>>() {
                    @Override
                    public List<VideoDetailInfo> apply(ActivityVideoListResult activityVideoListResult) {
                        // For an overtaken request, pageNum and hasMore are left untouched and the
                        // current stored list is returned unchanged.
                        if (requestRefresh != refreshCount) {
                            // A refresh started after this request, so this response is not stored.
                            return getActivityVideoInfoListFromDB(ctx, activityID, orderType);
                        }
                        // The page number sent with the request.
                        int nextPage = requestPage;
                        saveToDB(ctx, nextPage, activityVideoListResult, activityID, orderType);
                        // Re-reading after the save returns all pages stored so far in orderNO
                        // order.
                        List<VideoDetailInfo> shopVideoInfoList = getActivityVideoInfoListFromDB(ctx, activityID, orderType);
                        if (shopVideoInfoList != null) {
                            pageNum = nextPage;
                            // Compares the stored row count with the server total: 36 stored of 40
                            // keeps hasMore true.
                            hasMore = shopVideoInfoList.size() < activityVideoListResult.totalCount;
                        }
                        return shopVideoInfoList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<VideoDetailInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Network, save and read errors all end here, and the listener gets false
                        // with a null list.
                        if (listener != null) {
                            listener.onRequestResult(false, null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<VideoDetailInfo> value) {
                        if (listener != null) {
                            listener.onRequestResult(true, value);
                        }
                    }
                });
    }
}
