/*
 * Loads a user's video list from the network or from local stores and hands it to a
 * RequestCallback on the Android main thread. For the logged-in user, the server result is
 * converted in memory and split into a short hot list and the rest, and the first page is written
 * to a file-backed CacheStore. For other users, each page is written into content-provider tables,
 * and the list is then rebuilt from those tables plus a per-user summary string in KeyValueStore.
 * fetchVideoList tries the local copy for later pages and falls back to loadVideoList on a null
 * result or an error, while loadVideoList goes to the network. The singleton's videoListModel
 * holds the logged-in user's current list; successful own-user loads replace it and
 * findCachedVideo reads it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.api.model.MyVideoListResult;
import com.selvanex.teldedex.community.video.api.model.OthersVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import com.selvanex.teldedex.community.video.api.model.VideoStatisticsInfo;
import com.selvanex.teldedex.community.video.model.VideoPlayActionHelper;
import com.selvanex.teldedex.router.user.UserServiceProxy;
import com.selvanex.teldedex.router.user.model.LoginUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The constructor is private, so getInstance is the only way to obtain the shared list state held
 * in the fields below.
 */
public class VideoListManager {

    /**
     * The logged-in user's current list. Own-user network loads, own-user cache reads and
     * VideoListReplacingObserver replace it wholesale, never merge it, and resetVideoList sets it
     * to an empty model.
     */
    public VideoListDataModel videoListModel;
    public HashMap<String, VideoStatisticsInfo.ShareInfoBean> shareInfoMap;
    /**
     * Null until getVideoListRequest first runs, so read it only through that method.
     */
    private CacheStore<VideoListDataModel> dataModelRequest;

    /**
     * Declared volatile so that a thread seeing a non-null reference in the unlocked check also
     * sees a fully constructed object.
     */
    private static volatile VideoListManager instance;

    private VideoListManager() {
        // Makes videoListModel an empty model rather than null from the start.
        resetVideoList();
        shareInfoMap = new HashMap<>();
    }

    public static VideoListManager getInstance() {
        // Double-checked locking: the outer check skips synchronization once the instance exists,
        // and the inner check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (VideoListManager.class) {
                if (instance == null) {
                    instance = new VideoListManager();
                }
            }
        }

        return instance;
    }

    /**
     * Reads the cached rows for one caller from the UsersVideosView provider in provider order and
     * fills owner badges from a single profile lookup. Returns null for an empty id or a null
     * cursor; otherwise it returns a list, which may be empty.
     */
    static List<VideoDetailInfo> queryUserVideos(Context context, String strAUID) {

        if (TextUtils.isEmpty(strAUID)) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        Uri uri = ProviderConfig.getUri("UsersVideosView");

        // The id is lowercased with Locale.US and matched against lower(caller), so case is
        // ignored on both sides; the profile lookup also receives the lowered id.
        strAUID = strAUID.toLowerCase(Locale.US);

        Cursor cursor = resolver.query(uri,
                null,
                "lower(caller) = ?",
                new String[]{strAUID},
                null
        );

        if (cursor == null) {
            return null;
        }

        UserInfoMapper userInfoMapper = UserInfoMapper.getInstance();
        // Loaded once before the loop because every row shares the same caller; when it is null,
        // the badge fields keep whatever readVideoDetail set.
        UserInfoMapper.UserProfile userProfile = userInfoMapper.loadUserProfile(context, strAUID);

        List<VideoDetailInfo> videoDetailInfoList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                VideoDetailInfo videoDetailInfo = VideoDetailStore.readVideoDetail(context, new VideoDetailInfo(), cursor);
                // Stored as an int, and only 1 counts as hot, matching convertVideoInfos, where
                // server type 1 means hot.
                boolean isHot = cursor.getInt(cursor.getColumnIndex("isHot")) == 1;
                videoDetailInfo.isHot = isHot;

                if (userProfile != null) {
                    videoDetailInfo.bAuthentication = userProfile.authenticated;
                    videoDetailInfo.bExcellentCreator = userProfile.excellentCreator;
                    videoDetailInfo.nOwner_level = userProfile.level;
                }

                videoDetailInfoList.add(videoDetailInfo);
            }
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return videoDetailInfoList;
    }

    /**
     * Rebuilds another user's list purely from local storage: a summary string from KeyValueStore
     * plus the rows from queryUserVideos. It always returns a new model; an empty store yields
     * lastRefreshTime 0 and null hot and data lists.
     */
    static VideoListDataModel buildCachedVideoList(Context context, String strAUID) {
        VideoListDataModel videoListDataModel = new VideoListDataModel();

        String totalCountString = KeyValueStore.getString(context, "UsersVideoCount" + "_" + strAUID);
        if (totalCountString == null) {
            totalCountString = "";
        }

        // The stored value has the form count|yyyyMMddHHmmss|hasMore, as written by
        // saveVideoInfos. A missing key becomes "", which splits into one element and takes the
        // else branch. For example, a value of 42, a timestamp and 1 gives totalCount 42 and
        // hasMore true.
        String[] array = totalCountString.split("\\|");

        if (array.length > 1) {
            String count = array[0];
            String lastRefreshTime = array[1];
            // The second part is the 14-digit timestamp string written by saveVideoInfos, turned
            // into lastRefreshTime by TemplateIdUtils.parseTimestamp.
            videoListDataModel.totalCount = Integer.valueOf(count);
            videoListDataModel.lastRefreshTime = TemplateIdUtils.parseTimestamp(lastRefreshTime);
            // A two-part value leaves hasMore at the model's default.
            if (array.length > 2) {
                videoListDataModel.hasMore = "1".equals(array[2]);
            }
        } else {
            videoListDataModel.lastRefreshTime = 0;
        }

        List<VideoDetailInfo> videoList = queryUserVideos(context, strAUID);

        if (videoList != null && !videoList.isEmpty()) {
            videoListDataModel.hotVideoList = new ArrayList<>();
            // Moves up to three leading hot videos into hotVideoList, stopping at the first
            // non-hot entry or when the list runs out; hot videos later in the order stay in
            // dataList. For example, flags hot, hot, normal, hot give two hot entries and a
            // dataList of normal, hot.
            while (true) {
                VideoDetailInfo videoDetailInfo = videoList.get(0);
                if (videoListDataModel.hotVideoList.size() < 3 && videoDetailInfo.isHot) {
                    videoListDataModel.hotVideoList.add(videoDetailInfo);
                    videoList.remove(0);
                    if (!videoList.isEmpty()) {
                        continue;
                    }
                }
                break;
            }
            // Set only when rows exist, so with no rows dataList stays null and pageNum keeps its
            // default. If every row moved to the hot list, dataList is empty and pageNum becomes 1
            // when totalCount is positive, else 0.
            videoListDataModel.dataList = videoList;
        }

        // Derives the number of loaded pages from the dataList size divided by 18, not counting
        // hot entries; while rows remain beyond the cached ones it is at least 1. For example, 20
        // of 50 gives 1, 40 of 50 gives 2, and 10 of 10 gives 0.
        if (videoListDataModel.dataList != null) {
            int size = videoListDataModel.dataList.size();
            if (size < videoListDataModel.totalCount) {
                videoListDataModel.pageNum = Math.max(1, size / 18);
            } else {
                videoListDataModel.pageNum = size / 18;
            }
        }
        return videoListDataModel;
    }

    /**
     * Returns the file-backed store for the logged-in user's list under
     * video/list/MyVideoListDataModel, built once. Only the context passed on the first call
     * reaches the builder; later contexts are ignored.
     */
    public final CacheStore<VideoListDataModel> getVideoListRequest(Context context) {
        if (dataModelRequest == null) {
            CacheStore.ObjectStoreBuilder<VideoListDataModel> builder = new CacheStore.ObjectStoreBuilder<>(context, VideoListDataModel.class);
            builder.dirPath = "video/list";
            builder.fileName = "MyVideoListDataModel";
            dataModelRequest = builder.build();
        }

        return dataModelRequest;
    }

    /**
     * 从网络上获取视频列表
     *
     * @param context      当前执行的Context
     * @param strAUID      用户uid
     * @param videoListDataModel 当前视频列表数据
     * @param requestCallback       请求回调
     */
    public final void loadVideoList(Context context, String strAUID, VideoListDataModel videoListDataModel, RequestCallback<VideoListDataModel> requestCallback) {
        // An empty id returns without invoking the callback.
        if (TextUtils.isEmpty(strAUID)) {
            return;
        }

        // Matching the logged-in user's id selects the own-list API, whose full video info is
        // converted in memory. Any other id uses the other-user API, whose results pass through
        // the provider tables.
        boolean isMe = strAUID.equals(UserServiceProxy.getUserId());

        // Requests the page after the one the current model has loaded, starting at 1 when there
        // is no model. For example, a model with pageNum 2 requests page 3.
        final int pageNum = videoListDataModel == null ? 1 : 1 + videoListDataModel.pageNum;
        if (isMe) {
            CommunityVideoApi.getMyVideoList(strAUID, pageNum).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<MyVideoListResult, VideoListDataModel>() {
                @Override
                public VideoListDataModel apply(MyVideoListResult videoListResult) throws Exception {
                    // In RxJava 2, a null returned from map becomes a NullPointerException
                    // delivered to onError. A null result here, or returning a null current model
                    // below, therefore ends in the failure callback with the caller's model.
                    if (videoListResult == null) {
                        return null;
                    }
                    // A result without a list hands back the caller's current model unchanged,
                    // which onSuccess then treats as a successful load.
                    if (videoListResult.videoInfoBeanList == null) {
                        return videoListDataModel;
                    }

                    VideoListDataModel model = new VideoListDataModel();
                    model.pageNum = pageNum;
                    model.totalCount = videoListResult.total;
                    List<VideoDetailInfo> videoList = convertVideoInfos(context, videoListResult.videoInfoBeanList);
                    model.hotVideoList = new ArrayList<>();
                    // Only page 1 is persisted to the CacheStore; later pages are appended in
                    // memory and not written, so the cache holds just the first page.
                    if (pageNum == 1) {
                        // 前三个热门视频单独放入热门列表
                        while (!videoList.isEmpty()) {
                            VideoDetailInfo videoDetailInfo = videoList.get(0);
                            if (model.hotVideoList.size() >= 3 || !videoDetailInfo.isHot) {
                                break;
                            }
                            model.hotVideoList.add(videoDetailInfo);
                            videoList.remove(0);
                        }
                        model.dataList = videoList;
                        // The write happens on an io thread inside map, before the callback runs,
                        // so a later fetchVideoList cache read sees the newest first page.
                        getVideoListRequest(context).write(model);
                    } else {
                        // A page above 1 arises only from a non-null current model. The earlier
                        // hot list is carried over unchanged and the new videos are appended after
                        // the existing dataList, so hot items on later pages stay in dataList.
                        if (videoListDataModel.hotVideoList != null) {
                            model.hotVideoList.addAll(videoListDataModel.hotVideoList);
                        }
                        model.dataList = new ArrayList<>();
                        model.dataList.addAll(videoListDataModel.dataList);
                        model.dataList.addAll(videoList);
                    }
                    // Only the string "1" means more pages; any other value, including null, gives
                    // false.
                    model.hasMore = "1".equals(videoListResult.hasMore);
                    return model;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<VideoListDataModel>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onSuccess(VideoListDataModel resultModel) {
                    // Runs on the main thread; videoListModel is replaced only by a non-null
                    // result, and a failure report hands back the caller's unchanged model.
                    if (resultModel == null) {
                        if (requestCallback != null) {
                            requestCallback.onRequestResult(false, videoListDataModel);
                        }
                    } else {
                        // 数据获取成功则更新当前的视频列表数据
                        videoListModel = resultModel;

                        //页面业务回调
                        if (requestCallback != null) {
                            requestCallback.onRequestResult(true, resultModel);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network and mapping failures both report false with the caller's model.
                    if (requestCallback != null) {
                        requestCallback.onRequestResult(false, videoListDataModel);
                    }
                }
            });
        } else {
            // For other users, the API service observable is flat-mapped into the page request,
            // and the save and rebuild below run on an io thread.
            CommunityVideoApi.getApiService().flatMap(new VideoListRequest(strAUID, pageNum))
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<OthersVideoListResult, VideoListDataModel>() {
                @Override
                public VideoListDataModel apply(OthersVideoListResult videoListResult) throws Exception {
                    // A missing result or list returns the caller's model, and nothing is written
                    // to the provider or KeyValueStore.
                    if (videoListResult == null || videoListResult.videoInfoBeanList == null) {
                        return videoListDataModel;
                    }

                    // Rows are written first so that buildCachedVideoList reads them back. The
                    // returned model therefore covers every cached page for this user, not just
                    // the new one, with the hot entries split again from the combined rows.
                    saveVideoInfos(context, strAUID, pageNum, videoListResult);

                    VideoListDataModel model = buildCachedVideoList(context, strAUID);
                    // Replaces the pageNum derived from the row count with the page just
                    // requested, so the next call asks for the page after it.
                    model.pageNum = pageNum;
                    return model;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<VideoListDataModel>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onSuccess(VideoListDataModel resultModel) {
                    // This path never assigns videoListModel, so findCachedVideo does not see
                    // other users' videos.
                    if (requestCallback != null) {
                        requestCallback.onRequestResult(true, resultModel);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (requestCallback != null) {
                        requestCallback.onRequestResult(false, videoListDataModel);
                    }
                }
            });
        }
    }

    //获取视频详情
    public static VideoDetailInfo getVideoDetail(Context context, String strPUID, String strPVER) {

        // Looks up one video by puid and pver in the provider view and reads only the first
        // matching row; it returns null when the cursor is null or empty. Owner badges come from
        // the profile of the row's own owner uid.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ProviderConfig.getUri("UsersVideosView");

        Cursor cursor = resolver.query(uri,
                null,
                "puid = ? AND pver = ?",
                new String[]{strPUID, strPVER},
                null
        );

        if (cursor == null) {
            return null;
        }

        VideoDetailInfo videoDetailInfo = null;
        if (cursor.moveToNext()) {
            videoDetailInfo = VideoDetailStore.readVideoDetail(context, new VideoDetailInfo(), cursor);

            UserInfoMapper userInfoMapper = UserInfoMapper.getInstance();

            UserInfoMapper.UserProfile userProfile = userInfoMapper.loadUserProfile(context, videoDetailInfo.strOwner_uid);
            if (userProfile != null) {
                videoDetailInfo.bAuthentication = userProfile.authenticated;
                videoDetailInfo.bExcellentCreator = userProfile.excellentCreator;
                videoDetailInfo.nOwner_level = userProfile.level;
            }
        }
        cursor.close();
        return videoDetailInfo;
    }

    //从缓存中获取视频
    public final VideoDetailInfo findCachedVideo(String strPUID, String strPVER) {
        // Searches only the dataList of the logged-in user's current model, in order, and returns
        // the first entry matching both ids; videos held in hotVideoList are not found here.
        VideoListDataModel videoListDataModel;
        if (videoListModel == null || videoListModel.dataList == null) {
            return null;
        }

        videoListDataModel = videoListModel;
        for (VideoDetailInfo tempVideoDetailInfo : videoListDataModel.dataList) {
            if (tempVideoDetailInfo.strPuid.equals(strPUID) && tempVideoDetailInfo.strPver.equals(strPVER)) {
                return tempVideoDetailInfo;
            }
        }
        return null;
    }

    /**
     * 从数据库获取视频列表，没有从网络上重新获取
     *
     * @param context      当前执行的context
     * @param strAUID      用户uid
     * @param videoListDataModel 当前视频列表数据
     * @param isFirstPage  是否为列表首页数据
     * @param callback     请求回调
     */
    public final void fetchVideoList(Context context, String strAUID, VideoListDataModel videoListDataModel, boolean isFirstPage, RequestCallback<VideoListDataModel> callback) {
        // A first-page request always goes to the network, so a fresh list replaces any cached
        // one.
        if (isFirstPage) {
            loadVideoList(context, strAUID, videoListDataModel, callback);
            return;
        }

        Observable<VideoListDataModel> fetchFromDbObservable;

        // For the logged-in user, reads the CacheStore copy, which holds the first page last
        // written by loadVideoList.
        if (strAUID.equals(UserServiceProxy.getUserId())) {
            fetchFromDbObservable = getVideoListRequest(context).read().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            fetchFromDbObservable.subscribe(new Observer<VideoListDataModel>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(VideoListDataModel videoListDataModelData) {
                    if (videoListDataModelData == null) {
                        // A null read falls back to a network load that reuses the caller's model
                        // and callback.
                        loadVideoList(context, strAUID, videoListDataModel, callback);
                    } else {
                        // 数据获取成功则更新当前的视频列表数据
                        videoListModel = videoListDataModelData;
                        if (callback != null) {
                            callback.onRequestResult(true, videoListDataModelData);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A read error also falls back to the network.
                    loadVideoList(context, strAUID, videoListDataModel, callback);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // For other users, Observable.just(true) only triggers buildCachedVideoList on an io
            // thread; the Boolean itself is ignored.
            fetchFromDbObservable = Observable.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<Boolean, VideoListDataModel>() {
                @Override
                public VideoListDataModel apply(Boolean aBoolean) throws Exception {
                    return buildCachedVideoList(context, strAUID);
                }
            }).observeOn(AndroidSchedulers.mainThread());

            fetchFromDbObservable.subscribe(new Observer<VideoListDataModel>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(VideoListDataModel videoListDataModelData) {
                    if (videoListDataModelData == null) {
                        // 如果数据库获取不到则
                        loadVideoList(context, strAUID, videoListDataModel, callback);
                    } else {
                        if (callback != null) {
                            callback.onRequestResult(true, videoListDataModelData);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failure reading the provider or KeyValueStore falls back to a network
                    // load.
                    loadVideoList(context, strAUID, videoListDataModel, callback);
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Turns own-list server beans into VideoDetailInfo objects in server order, returned as a raw
     * List. Owner fields come from the logged-in user, because the only caller here uses this for
     * that user's list. Each conversion also updates the shared play-count cache.
     */
    static List convertVideoInfos(Context context, List<MyVideoListResult.VideoInfoBean> videoInfoBeanList) {
        List<VideoDetailInfo> videoDetailInfoList = new ArrayList();
        LoginUserInfo userInfo = UserServiceProxy.getUserInfo();
        for (MyVideoListResult.VideoInfoBean videoInfoBean : videoInfoBeanList) {
            VideoDetailInfo videoDetailInfo = new VideoDetailInfo();

            videoDetailInfo.strPuid = videoInfoBean.puid;
            videoDetailInfo.strPver = videoInfoBean.pver;

            videoDetailInfo.strOwner_uid = userInfo.auid;
            videoDetailInfo.strOwner_nickname = userInfo.nickname == null ? "" : userInfo.nickname.trim();
            videoDetailInfo.strOwner_avator = userInfo.avatarUrl;
            videoDetailInfo.nOwner_level = userInfo.level;
            videoDetailInfo.bAuthentication = userInfo.isVerified;

            int mapFlag = videoInfoBean.mapFlag;

            // Packs two server values into nViewparms. A nonzero mapFlag is shifted left one bit
            // and a nonzero viewPermission becomes a single bit at that position, while zeros
            // contribute nothing. For example, mapFlag 1 and viewPermission 2 give 2 | 4 = 6, with
            // nMapparms 2.
            if (mapFlag != 0) {
                mapFlag = mapFlag << 1;
            }

            int viewPermission = videoInfoBean.viewPermission;
            if (viewPermission != 0) {
                viewPermission = 1 << viewPermission;
            }

            videoDetailInfo.nViewparms = mapFlag | viewPermission;
            videoDetailInfo.nMapparms = mapFlag;

            videoDetailInfo.strTitle = TextSanitizer.sanitize(videoInfoBean.title);
            videoDetailInfo.strDesc = TextSanitizer.sanitize(videoInfoBean.desc);
            // Trims the description but keeps one trailing space if it had any: "  hi  " becomes
            // "hi ", and "  hi" becomes "hi". An empty description leaves strDescForDisplay unset.
            if (!TextUtils.isEmpty(videoDetailInfo.strDesc)) {
                if (videoDetailInfo.strDesc.endsWith(" ")) {
                    videoDetailInfo.strDesc = videoDetailInfo.strDesc.trim();
                    videoDetailInfo.strDesc = videoDetailInfo.strDesc + " ";
                } else {
                    videoDetailInfo.strDesc = videoDetailInfo.strDesc.trim();
                }
                videoDetailInfo.strDescForDisplay = HtmlStripper.strip(videoDetailInfo.strDesc, false);
            }

            videoDetailInfo.nDuration = VideoDetailStore.parseDurationToMillis(videoInfoBean.duration);
            videoDetailInfo.nWidth = videoInfoBean.width;
            videoDetailInfo.nHeight = videoInfoBean.height;

            videoDetailInfo.strCoverURL = videoInfoBean.coverUrl;
            videoDetailInfo.strSmallCoverURL = videoInfoBean.smallCoverUrl;
            videoDetailInfo.strMp4URL = videoInfoBean.videoUrl;
            videoDetailInfo.strViewURL = VideoDetailStore.appendFromAppParam(context, videoInfoBean.viewUrl);

            videoDetailInfo.strPublishtime = videoInfoBean.publishTime;
            videoDetailInfo.strCreatetime = videoInfoBean.createTime;

            videoDetailInfo.nPlayCount = videoInfoBean.playCount;
            // Pushes the server play count into the shared VideoPlayActionHelper cache, keyed by
            // puid, as each video is converted.
            VideoPlayActionHelper.getInstance().updateVideoPlayCountCache(videoDetailInfo.strPuid, videoDetailInfo.nPlayCount);
            videoDetailInfo.nShareCount = videoInfoBean.forwordCount;
            videoDetailInfo.nLikeCount = videoInfoBean.likeCount;

            videoDetailInfo.strAddrbrief = TextSanitizer.sanitize(videoInfoBean.address);
            videoDetailInfo.strAddrdetail = TextSanitizer.sanitize(videoInfoBean.addressDetail);
            videoDetailInfo.strLongtitude = videoInfoBean.longitude;
            videoDetailInfo.strLatitude = videoInfoBean.latitude;
            videoDetailInfo.strActivityID = videoInfoBean.activityID;

            videoDetailInfo.isRecommend = videoInfoBean.recommendFlag == 1;

            videoDetailInfo.strCommentCount = videoInfoBean.commentCount;

            // The comments are serialised back to JSON for applyUserRefers; the raw refer string
            // is applied to the same object further down, so videos with comments go through
            // applyUserRefers twice.
            if (videoInfoBean.commentInfoBeanList != null) {
                Gson gson = new Gson();
                String json = gson.toJson(videoInfoBean.commentInfoBeanList);
                VideoDetailStore.applyUserRefers(context, videoDetailInfo, json);
            }


            String tags = videoInfoBean.videoTag;
            if (!TextUtils.isEmpty(tags)) {
                videoDetailInfo.videoTagArray = tags.split(",");
            }

            // Built after the description is trimmed, so the spans are computed on the final text.
            videoDetailInfo.mSpannableTextInfo = VideoDetailStore.buildSpannableText(context, videoDetailInfo.strDesc);

            VideoDetailStore.computeRecyVideoSize(videoDetailInfo);

            String refer = videoInfoBean.refer;
            videoDetailInfo.refer = videoInfoBean.refer;

            VideoDetailStore.applyUserRefers(context, videoDetailInfo, refer);

            if (videoInfoBean.videoDownloadInfoBeanList != null) {
                Gson gson = new Gson();
                String json = gson.toJson(videoInfoBean.videoDownloadInfoBeanList);
                VideoDetailStore.parseDownloadInfo(videoDetailInfo, json);
            }

            if (videoInfoBean.statisticsInfo != null) {
                Gson gson = new Gson();
                String jsonStatistics = gson.toJson(videoInfoBean.statisticsInfo);
                VideoDetailStore.parseStatisticsInfo(videoDetailInfo, jsonStatistics);
            }

            // Type 1 marks a hot video, matching the isHot column read in queryUserVideos.
            boolean isHot = videoInfoBean.type == 1;
            videoDetailInfo.isHot = isHot;

            videoDetailInfo.shareFlag = videoInfoBean.shareFlag;
            videoDetailInfo.videoTwiceFlag = videoInfoBean.videoTwiceFlag;

            videoDetailInfoList.add(videoDetailInfo);
        }
        return videoDetailInfoList;
    }

    /**
     * Persists one page of another user's videos. Each item gets a UsersVideos row linking it to
     * the owner and an upserted VideoCard row with its display data, and a summary string goes to
     * KeyValueStore. This must run before buildCachedVideoList for the new page to appear.
     */
    static void saveVideoInfos(Context context, String strAUID, int pageNum, OthersVideoListResult listResult) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri usersVideosUri = ProviderConfig.getUri("UsersVideos");
        Uri videoCardUri = ProviderConfig.getUri("VideoCard");

        // A first page, or any page number below it, deletes this caller's existing rows, so a
        // fresh first page replaces the list while later pages append.
        if (pageNum <= 1) {
            contentResolver.delete(usersVideosUri, "caller = ? ", new String[]{strAUID});
        }

        // One timestamp shared by every row written for this page.
        long updateTime = System.currentTimeMillis();
        String ownerAuid = listResult.ownerAuid;
        String ownerNickname = listResult.ownerNickname;
        String ownerProfileUrl = listResult.ownerProfileUrl;
        int ownerLevel = listResult.ownerLevel;

        int totalCount = listResult.totalCount;
        int followState = listResult.followState;

        List<OthersVideoListResult.VideoInfoBean> videoInfoBeanList = listResult.videoInfoBeanList;

        String puid, pver;
        long liveshowRoomId, liveshowWatchCount;

        for (OthersVideoListResult.VideoInfoBean videoInfoBean : videoInfoBeanList) {

            ContentValues videoValues = new ContentValues();

            puid = videoInfoBean.puid;
            pver = videoInfoBean.pver;
            liveshowRoomId = videoInfoBean.liveshowRoomId;
            liveshowWatchCount = videoInfoBean.liveshowWatchCount;

            // 直播条目用直播间id作为puid
            if ("-1".equals(pver)) {
                // The replaced puid is used in both tables and as the key of the card update
                // below.
                puid = "" + liveshowRoomId;
            }

            videoValues.put("recommend", videoInfoBean.recommendFlag);
            // Follow state and privacy come from the page-level result, so every row of the page
            // receives the same values.
            videoValues.put("followed", followState);
            videoValues.put("privacy", listResult.privacyFlag);
            videoValues.put("puid", puid);
            videoValues.put("pver", pver);
            videoValues.put("caller", ownerAuid);
            videoValues.put("requestTime", updateTime);
            videoValues.put("isHot", videoInfoBean.type);
            contentResolver.insert(usersVideosUri, videoValues);

            ContentValues cardValues = new ContentValues();
            cardValues.put("auid", ownerAuid);
            cardValues.put("title", TextSanitizer.sanitize(videoInfoBean.title));
            cardValues.put("publishTime", videoInfoBean.publishTime);
            cardValues.put("nickname", TextSanitizer.sanitize(ownerNickname));
            cardValues.put("avatar", ownerProfileUrl);
            cardValues.put("level", ownerLevel);
            cardValues.put("coverURL", videoInfoBean.coverUrl);
            cardValues.put("duration", VideoDetailStore.parseDurationToMillis(videoInfoBean.duration));
            cardValues.put("width", videoInfoBean.width);
            cardValues.put("height", videoInfoBean.height);
            cardValues.put("vdesc", TextSanitizer.sanitize(videoInfoBean.desc));
            cardValues.put("likes", videoInfoBean.likeCount);
            cardValues.put("plays", videoInfoBean.playCount);
            cardValues.put("forwards", videoInfoBean.forwardCount);
            cardValues.put("addrbrief", TextSanitizer.sanitize(videoInfoBean.address));
            cardValues.put("puid", puid);
            cardValues.put("pver", pver);
            cardValues.put("viewURL", VideoDetailStore.appendFromAppParam(context, videoInfoBean.viewUrl));
            cardValues.put("mp4URL", videoInfoBean.videoUrl);
            cardValues.put("comments", videoInfoBean.commentCount);
            cardValues.put("updatetime", updateTime);
            cardValues.put("videotag", videoInfoBean.videoTag);

            cardValues.put("liveroomid", "" + liveshowRoomId);
            cardValues.put("livewatchcount", liveshowWatchCount);

            if (videoInfoBean.commentInfoBeanList != null) {
                Gson gson = new Gson();
                cardValues.put("comments_json", gson.toJson(videoInfoBean.commentInfoBeanList));
            }

            int downloadFlag = videoInfoBean.downloadFlag;

            // Any nonzero download flag is stored in perms as one fixed constant; zero stays zero.
            if (downloadFlag != 0) {
                downloadFlag = 1073741824;
            }

            cardValues.put("perms", downloadFlag);
            cardValues.put("s_coverURL", videoInfoBean.smallCoverUrl);
            cardValues.put("referredUsers", videoInfoBean.refer);

            if (videoInfoBean.videoDownloadInfoBeanList != null) {
                Gson gson = new Gson();
                cardValues.put("videoDownloadInfoList", gson.toJson(videoInfoBean.videoDownloadInfoBeanList));
            }

            if (videoInfoBean.statisticsInfo != null) {
                Gson gson = new Gson();
                cardValues.put("videoStatisticsInfo", gson.toJson(videoInfoBean.statisticsInfo));
            } else {
                // An absent statistics object writes an empty string, so an update clears
                // statistics left from an earlier save instead of keeping them.
                cardValues.put("videoStatisticsInfo", "");
            }

            // Upsert: updates the cards matching puid and pver and inserts only when no row
            // changed, so repeated saves do not add a second card for the same video.
            int nRet = contentResolver.update(videoCardUri, cardValues, "puid = ? AND pver = ?", new String[]{puid, pver});
            if (nRet <= 0) {
                contentResolver.insert(videoCardUri, cardValues);
            }
        }
        // The summary uses the count|yyyyMMddHHmmss|hasMore form that buildCachedVideoList splits
        // on "|". hasMore is written as the server sent it, and the reader treats only "1" as
        // true.
        String totalCountKey = "UsersVideoCount" + "_" + strAUID;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Date date = new Date(System.currentTimeMillis());
        String totalCountString = String.valueOf(totalCount) + "|" + sdf.format(date) + "|" + listResult.hasMore;
        KeyValueStore.putString(context, totalCountKey, totalCountString);
    }

    /**
     * Uses an empty model instead of null, so findCachedVideo returns null until a load fills
     * dataList.
     */
    public final void resetVideoList() {
        videoListModel = new VideoListDataModel();
    }


    /**
     * Observer that replaces the manager's videoListModel with each emitted model before reporting
     * success. An error reports failure with a null model, whereas loadVideoList hands back the
     * caller's model.
     */
    public static final class VideoListReplacingObserver implements Observer<VideoListDataModel> {
        final VideoListManager manager;
        final RequestCallback callback;

        public VideoListReplacingObserver(VideoListManager videoListManager, RequestCallback requestCallback) {
            this.manager = videoListManager;
            this.callback = requestCallback;
        }

        @Override
        public final void onSubscribe(Disposable disposable2) {
        }

        @Override
        public final void onNext(VideoListDataModel videoListDataModel) {
            VideoListDataModel videoListDataModelData = videoListDataModel;
            this.manager.videoListModel = videoListDataModelData;
            if (this.callback != null) {
                this.callback.onRequestResult(true, videoListDataModelData);
            }
        }

        @Override
        public final void onError(Throwable th) {
            if (this.callback != null) {
                this.callback.onRequestResult(false, null);
            }
        }

        @Override
        public final void onComplete() {
        }
    }

    /**
     * Reports results like VideoListReplacingObserver but leaves videoListModel untouched,
     * matching how loadVideoList treats other users' lists.
     */
    public static final class VideoListReportingObserver implements Observer<VideoListDataModel> {
        final VideoListManager manager;
        final RequestCallback callback;

        public VideoListReportingObserver(VideoListManager videoListManager, RequestCallback requestCallback) {
            this.manager = videoListManager;
            this.callback = requestCallback;
        }

        @Override
        public final void onSubscribe(Disposable disposable2) {
        }

        @Override
        public final void onNext(VideoListDataModel videoListDataModel) {
            VideoListDataModel videoListDataModelData = videoListDataModel;
            if (this.callback != null) {
                this.callback.onRequestResult(true, videoListDataModelData);
            }
        }

        @Override
        public final void onError(Throwable th) {
            if (this.callback != null) {
                this.callback.onRequestResult(false, null);
            }
        }

        @Override
        public final void onComplete() {
        }
    }

    /**
     * Function that ignores its Boolean input and rebuilds the list for userId from local storage
     * through buildCachedVideoList.
     */
    public static final class CachedVideoListMapper implements Function<Boolean, VideoListDataModel> {
        final VideoListManager manager;
        final Context context;
        final String userId;

        public CachedVideoListMapper(VideoListManager videoListManager, Context context, String str) {
            this.manager = videoListManager;
            this.context = context;
            this.userId = str;
        }

        @Override
        public final VideoListDataModel apply(Boolean value) throws Exception {
            return VideoListManager.buildCachedVideoList(this.context, this.userId);
        }
    }
}
