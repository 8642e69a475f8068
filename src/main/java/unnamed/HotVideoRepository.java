/*
 * Fetches a paged feed of hot videos from a remote API and merges each new page with what is
 * already held in memory. It interleaves operation entries between the videos and mirrors the raw
 * result into content-provider tables. loadPage drives the flow: an RxJava chain on io threads
 * turns the response into a HotVideoPage and starts a separate, unawaited write to the VideoShow,
 * VideoCard and OperationItems tables. It then copies the list entries into displayItems and
 * delivers the page on the main thread, where it replaces cachedPage. cachedPage is the shared
 * state: each load reads its page number, and for later pages its videos and operations, so each
 * load builds on the one that finished before it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.HotVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoCommentInfoBean;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoDownloadInfoBean;
import com.selvanex.teldedex.community.video.api.model.VideoDownloadinfo;
import com.selvanex.teldedex.community.video.api.model.VideoShowOperationItemInfo;
import com.selvanex.teldedex.community.video.model.VideoShowHotOperationsDataModel;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

/**
 * Lazily created singleton. The private constructor starts it with an empty page whose page number
 * is 0, so the first loadPage requests page 1.
 */
public class HotVideoRepository {
    /**
     * Snapshot of everything loaded so far. page is the last page number fetched, and videos
     * accumulates across pages. items mixes videos and operations, and displayItems is a copy of
     * items with positions recomputed for display.
     */
    public static class HotVideoPage {
        public int page;
        public boolean hasMore;
        public List<VideoDetailInfo> videos;
        public List<HotVideoListResult.RankVideoConfigBean> operations;
        public List<UploadItem> extras;
        public List<ListEntry> items;
        public List<ListEntry> displayItems;
    }

    /**
     * One row of the mixed list. Type 0 holds a VideoDetailInfo in item and type 1 holds a
     * VideoShowOperationItemInfo. In items, position is the index within its own kind, not within
     * the mixed list.
     */
    public static final class ListEntry {
        public int type;
        public Object item;
        public int position;
    }

    /**
     * Double-checked locking works here because instance is volatile, so a thread that reads a
     * non-null value also sees the fully constructed object.
     */
    public static HotVideoRepository getInstance() {
        if (instance == null) {
            synchronized (HotVideoRepository.class) {
                if (instance == null) {
                    instance = new HotVideoRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the like count, as a string, into the VideoCard row matching puid and pver; no row is
     * created when none matches.
     */
    public static void updateLikes(Context ctx, String puid, String pver, int newLikes) {
        updateVideoField(ctx, puid, pver, "likes", String.valueOf(newLikes));
    }

    /**
     * Single-column update keyed on the puid plus pver pair. field is put into ContentValues as
     * the column name exactly as given, and the returned row count is ignored.
     */
    public static void updateVideoField(Context ctx, String puid, String pver, String field, String value) {
        ContentResolver resolver = ctx.getContentResolver();
        Uri uri = ProviderConfig.getUri("VideoCard");
        ContentValues values = new ContentValues();
        values.put(field, value);
        resolver.update(uri, values, "puid = ? AND pver = ?", new String[]{puid, pver});
    }

    private HotVideoRepository() {
        cachedPage = new HotVideoPage();
    }

    private static volatile HotVideoRepository instance;
    /**
     * Sent with every feed request and used to pick the operation list for the first page; it
     * stays -1 until a caller assigns it.
     */
    public int operationType = -1;
    /**
     * Replaced only by a successful loadPage or by clearCache; loadPage reads it at call time to
     * choose the next page number.
     */
    public HotVideoPage cachedPage;

    /**
     * Returns the in-memory page only when it already holds at least one video. Otherwise it
     * builds a fresh page from the VideoShowView rows for ordertype "3", containing only videos,
     * with page 0, hasMore false and items null. Returns null when the query gives no cursor, and
     * the rebuilt page is not stored back into cachedPage.
     */
    public final HotVideoPage loadCachedPage(Context ctx) {
        if (cachedPage != null && cachedPage.videos != null && cachedPage.videos.size() > 0) {
            return cachedPage;
        }
        HotVideoPage result = new HotVideoPage();
        // No sort order is passed, so rows come back in whatever order the provider returns them.
        Cursor cur = ctx.getContentResolver().query(ProviderConfig.getUri("VideoShowView"), null, "ordertype = ?", new String[]{"3"}, null);
        if (cur == null) {
            return null;
        }
        List<VideoDetailInfo> videos = new ArrayList<>();
        // An exception while reading rows is printed and ends the loop, so the page keeps the rows
        // read before the failure; the cursor is closed in every case.
        try {
            while (cur.moveToNext()) {
                VideoDetailInfo v = new VideoDetailInfo();
                VideoDetailInfo finalVideo = readFromCursor(ctx, v, cur);
                if (finalVideo != null) {
                    videos.add(finalVideo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cur.close();
        }
        result.videos = videos;
        return result;
    }

    /**
     * The cursor must already be positioned on a row. The order type and trace id are read here
     * and VideoDetailStore fills the rest from the same row; its returned object replaces the one
     * passed in.
     */
    private static VideoDetailInfo readFromCursor(Context ctx, VideoDetailInfo video, Cursor cur) {
        video.nOrderType = cur.getInt(cur.getColumnIndex("ordertype"));
        video.traceID = cur.getString(cur.getColumnIndex("traceid"));
        video = VideoDetailStore.readVideoDetail(ctx, video, cur);
        return video;
    }

    /**
     * Looks up one video by puid and pver. Only the first matching row is read, and null comes
     * back when there is no cursor, no row, or the read throws.
     */
    public static VideoDetailInfo queryVideo(Context ctx, String puid, String pver) {
        Cursor cur = ctx.getContentResolver().query(ProviderConfig.getUri("VideoShowView"), null, "puid = ? AND pver = ?", new String[]{puid, pver}, null);
        VideoDetailInfo info = null;
        if (cur != null) {
            try {
                if (cur.moveToFirst()) {
                    VideoDetailInfo v = new VideoDetailInfo();
                    info = readFromCursor(ctx, v, cur);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cur.close();
            }
        }
        return info;
    }

    /**
     * Requests the page after cachedPage.page. cached captures cachedPage at call time, so two
     * overlapping calls both ask for the same next page and the later success overwrites the
     * earlier one. On error, cachedPage stays as it was.
     */
    public final void loadPage(final Context ctx, final RequestCallback<HotVideoPage> callback) {
        // A fresh trace token is generated for each request.
        final String traceId = ClickThrottle.newToken();
        final HotVideoPage cached = cachedPage;
        // The chosen language is sent only when app state reports region "IN". Elsewhere an empty
        // string is sent; in that region, an unset preference sends null.
        boolean isInIndiaToGetLanguage = AppStateModel.getInstance().isIn("IN");
        String chooseLanguage = isInIndiaToGetLanguage ? PrefsManager.getInstance().getString("pref_india_choose_language_key", null) : "";

        String communityInfoPromotion = null;
        // The community promotion extra is attached only while nothing is loaded (cached.page is
        // 0). A non-empty value sets the helper's extraLoaded flag before the request is sent.
        if (cached.page == 0) {
            communityInfoPromotion = AppMediaSourceHelper.buildCommunityInfoExtra();
        }
        if (!TextUtils.isEmpty(communityInfoPromotion)) {
            AppMediaSourceHelper.extraLoaded = true;
        }
        String orderType = "3";
        // Page numbers are 1-based: 0 in the cache means nothing is loaded yet, so the first call
        // asks for page 1.
        CommunityVideoApi.getHotVideoList(orderType, cached.page + 1, traceId, chooseLanguage, operationType, communityInfoPromotion)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<HotVideoListResult, HotVideoPage>() {

                    // Runs on an io thread. A null result returns the cached page unchanged, so
                    // onSuccess reassigns the same object and still reports success.
                    public HotVideoRepository.HotVideoPage apply(HotVideoListResult result) throws Exception {
                        if (result == null) {
                            return cached;
                        }
                        HotVideoPage page = new HotVideoPage();
                        page.page = cached.page + 1;
                        // hasMore is true only when the server sends exactly 1.
                        page.hasMore = result.hasMore == 1 ? true : false;
                        List<HotVideoListResult.RankVideoConfigBean> operations = null;
                        // On the first page, videos come only from this response and operations
                        // come from VideoShowHotOperationsDataModel for the current operationType.
                        // On later pages, the new videos are appended after the cached ones and
                        // the operations from page 1 are reused.
                        if (page.page == 1) {
                            page.videos = buildVideoDetails(ctx, result);
                            com.google.gson.reflect.TypeToken<ArrayList<HotVideoListResult.RankVideoConfigBean>> typeToken = new com.google.gson.reflect.TypeToken<ArrayList<HotVideoListResult.RankVideoConfigBean>>() {
                            };
                            typeToken.getType();
                            operations = VideoShowHotOperationsDataModel.getInstance().getVideoOperationList(operationType);
                        } else {
                            List<VideoDetailInfo> videoDetails = new ArrayList<>();
                            // Copying into a new list keeps cached.videos untouched, because
                            // removeDuplicates later rewrites page.videos in place.
                            videoDetails.addAll(cached.videos);
                            videoDetails.addAll(buildVideoDetails(ctx, result));
                            page.videos = videoDetails;
                            operations = cached.operations;
                        }
                        page.operations = operations;
                        List<VideoShowOperationItemInfo> operationsItemList = new ArrayList<>();
                        // Each operation comes from its parsed itemInfo when present, and is
                        // otherwise parsed from its data JSON with Gson. The list is then sorted
                        // by the item type's natural ordering, and buildOperationItems consumes it
                        // in exactly that order.
                        if (page.operations != null && !page.operations.isEmpty()) {
                            for (HotVideoListResult.RankVideoConfigBean itemInfo : page.operations) {
                                if (itemInfo.itemInfo == null) {
                                    VideoShowOperationItemInfo itemInfo2 = new Gson().fromJson(itemInfo.data, VideoShowOperationItemInfo.class);
                                    operationsItemList.add(itemInfo2);
                                } else {
                                    operationsItemList.add(itemInfo.itemInfo);
                                }
                            }
                            Collections.sort(operationsItemList);
                        }
                        // A missing app service counts as not being in younger mode. In younger
                        // mode the operation entries are dropped, so the list holds videos only,
                        // while page.operations is kept and still written to the database.
                        IAppService microcode = BizServiceManager.getService(IAppService.class);
                        boolean isInYoungerMode = microcode != null && microcode.isYoungerMode();
                        if (isInYoungerMode) {
                            if (operationsItemList != null) {
                                operationsItemList.clear();
                            }
                        }
                        page.items = buildOperationItems(page, operationsItemList);
                        // This write is its own stream, subscribed here and not awaited: the page
                        // is returned and delivered while the write runs on another io thread. An
                        // error only turns the emitted value into false, which nothing observes.
                        Observable.just(Boolean.TRUE)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .map(new Function<Object, Object>() {

                                    public Object apply(Object o) throws Exception {
                                        long startTime = System.currentTimeMillis();
                                        ContentValues value = new ContentValues();
                                        ContentValues orderVal = new ContentValues();
                                        ContentResolver resolver = ctx.getContentResolver();
                                        Uri orderUri = ProviderConfig.getUri("VideoShow");
                                        Uri valueUri = ProviderConfig.getUri("VideoCard");
                                        Uri discoverItemUri = ProviderConfig.getUri("OperationItems");
                                        // For the first page, old rows with ordertype 3 and
                                        // operation rows with moduleType 0 are deleted and the
                                        // page's raw operations are inserted again, so these
                                        // tables mirror only the newest feed. Later pages only add
                                        // rows.
                                        if (page.page <= 1) {
                                            resolver.delete(orderUri, "ordertype = ? ", new String[]{"3"});
                                            resolver.delete(discoverItemUri, "moduleType = ? ", new String[]{"0"});
                                            if (page.operations != null && !page.operations.isEmpty()) {
                                                for (HotVideoListResult.RankVideoConfigBean rankItem : page.operations) {
                                                    ContentValues operationVal = new ContentValues();
                                                    operationVal.put("moduleType", Integer.valueOf(0));
                                                    operationVal.put("dataType", Integer.valueOf(rankItem.type));
                                                    operationVal.put("dataJson", rankItem.data);
                                                    resolver.insert(discoverItemUri, operationVal);
                                                }
                                            }
                                        }
                                        if (result.videoInfoBeanList != null && !result.videoInfoBeanList.isEmpty()) {
                                            // All rows of one batch share a single request
                                            // timestamp, used both for the ordering rows and as
                                            // updatetime.
                                            long requestTime = System.currentTimeMillis();
                                            for (HotVideoListResult.VideoInfoBean videoItem : result.videoInfoBeanList) {
                                                // value and orderVal are reused across iterations
                                                // and cleared first, so no column from the previous
                                                // video carries over.
                                                value.clear();
                                                orderVal.clear();
                                                String owner_uid = videoItem.onwerAuid;
                                                String puid = videoItem.puid;
                                                String pver = videoItem.pver;
                                                long roomId = videoItem.liveRoomID;
                                                long liveRoomWatchCount = videoItem.liveRoomWatchCount;
                                                // Same filter as buildVideoDetails: an item is kept
                                                // when it has a video URL or an owner id, so the
                                                // stored rows match the in-memory list.
                                                if (!TextUtils.isEmpty(videoItem.videoUrl) || !TextUtils.isEmpty(videoItem.onwerAuid)) {
                                                    orderVal.put("ordertype", Integer.valueOf(3));
                                                    orderVal.put("orderno", Integer.valueOf(videoItem.order));
                                                    orderVal.put("caller", "VideoShow_3");
                                                    orderVal.put("requestTime", Long.valueOf(requestTime));
                                                    orderVal.put("puid", puid);
                                                    orderVal.put("pver", pver);
                                                    orderVal.put("traceid", result.traceId);
                                                    resolver.insert(orderUri, orderVal);
                                                    value.put("auid", owner_uid);
                                                    value.put("puid", puid);
                                                    value.put("pver", pver);
                                                    // The perms column combines three parts with OR.
                                                    // viewPerms becomes one shifted bit (viewPerms 2
                                                    // gives 1 << 2 = 4), mapFlag is shifted left by one
                                                    // (1 gives 2), and a set downloadFlag adds the
                                                    // constant shown. For example, 4 | 2 with no
                                                    // download stores 6.
                                                    int viewPerm = videoItem.viewPerms != 0 ? 1 << videoItem.viewPerms : 0;
                                                    int mapFlag = videoItem.mapFlag != 0 ? videoItem.mapFlag << 1 : 0;
                                                    int downloadFlag = videoItem.downloadFlag != 0 ? 1073741824 : 0;
                                                    value.put("perms", Integer.valueOf(viewPerm | mapFlag | downloadFlag));
                                                    value.put("title", TextSanitizer.sanitize(videoItem.title));
                                                    value.put("vdesc", TextSanitizer.sanitize(videoItem.desc));
                                                    // Duration is stored in the same millisecond form as
                                                    // in the in-memory object.
                                                    value.put("duration", Integer.valueOf(VideoDetailStore.parseDurationToMillis(videoItem.duration)));
                                                    value.put("width", Integer.valueOf(videoItem.width));
                                                    value.put("height", Integer.valueOf(videoItem.height));
                                                    value.put("coverURL", videoItem.coverUrl);
                                                    value.put("mp4URL", videoItem.videoUrl);
                                                    // The stored view URL gets the from-app parameter
                                                    // appended, while strViewURL in memory keeps the raw
                                                    // URL.
                                                    String webViewUrl = VideoDetailStore.appendFromAppParam(ctx, videoItem.webViewUrl);
                                                    value.put("viewURL", webViewUrl);
                                                    value.put("publishTime", videoItem.publishTime);
                                                    value.put("createTime", videoItem.createTime);
                                                    value.put("plays", Integer.valueOf(videoItem.playCount));
                                                    value.put("likes", Integer.valueOf(videoItem.likeCount));
                                                    value.put("forwards", Integer.valueOf(videoItem.forwardCount));
                                                    value.put("addrbrief", TextSanitizer.sanitize(videoItem.address));
                                                    value.put("addrdetail", TextSanitizer.sanitize(videoItem.addressDetail));
                                                    value.put("longtitude", videoItem.longitude);
                                                    value.put("latitude", videoItem.latitude);
                                                    value.put("activityUID", videoItem.activityID);
                                                    value.put("nickname", TextSanitizer.sanitize(videoItem.ownerName));
                                                    value.put("avatar", videoItem.ownerAvatar);
                                                    value.put("level", Integer.valueOf(videoItem.ownerLevel));
                                                    value.put("s_coverURL", videoItem.smallCoverUrl);
                                                    value.put("comments", videoItem.commentCount);
                                                    value.put("updatetime", Long.valueOf(requestTime));
                                                    value.put("videotag", videoItem.videoTag);
                                                    value.put("followstate", Integer.valueOf(videoItem.followState));
                                                    value.put("liveroomid", roomId + "");
                                                    value.put("livewatchcount", Long.valueOf(liveRoomWatchCount));
                                                    String authentication = String.valueOf(videoItem.authenticationFlag);
                                                    if (!TextUtils.isEmpty(authentication)) {
                                                        value.put("authentication", authentication);
                                                    }
                                                    String excellentCreator = String.valueOf(videoItem.excellentcreatorFlag);
                                                    if (!TextUtils.isEmpty(excellentCreator)) {
                                                        value.put("excellentCreator", excellentCreator);
                                                    }
                                                    // comments_json is an empty string when there are no
                                                    // comments, and otherwise the Gson array of comment
                                                    // beans.
                                                    String commentIds = "";
                                                    if (videoItem.videoCommentInfoBeanList != null) {
                                                        commentIds = new Gson().toJson(videoItem.videoCommentInfoBeanList);
                                                    }
                                                    value.put("comments_json", commentIds);
                                                    value.put("referredUsers", videoItem.refer);
                                                    // The download list and statistics are serialized
                                                    // even when absent, in which case Gson writes the
                                                    // text "null".
                                                    String downloads = new Gson().toJson(videoItem.videoDownloadInfoBeanList);
                                                    value.put("videoDownloadInfoList", downloads);
                                                    String stastisticInfos = new Gson().toJson(videoItem.statisticsInfo);
                                                    value.put("videoStatisticsInfo", stastisticInfos);
                                                    // Upsert: the VideoCard row for puid and pver is
                                                    // updated, and a row is inserted only when none
                                                    // changed, so each video keeps one card row across
                                                    // pages and refreshes.
                                                    int updateResults = resolver.update(valueUri, value, "puid =? AND pver =?", new String[]{puid, pver});
                                                    if (updateResults <= 0) {
                                                        resolver.insert(valueUri, value);
                                                    }
                                                }
                                            }
                                        }
                                        String hasMore = result.hasMore + "";
                                        // Stores page number and hasMore joined by an underscore;
                                        // for example "2_1" after page 2 when more pages exist.
                                        KeyValueStore.putString(ctx, "VideoShowHasMore_ordertype_3", page.page + "_" + hasMore);
                                        DebugLogger.time("saveToDB cost : " + (System.currentTimeMillis() - startTime));
                                        return Boolean.TRUE;
                                    }
                                })
                                .onErrorReturnItem(Boolean.FALSE)
                                .subscribe();
                        return page;
                    }
                })
                .flatMap(new Function<HotVideoPage, Single<HotVideoPage>>() {

                    public Single<HotVideoPage> apply(final HotVideoPage page) throws Exception {
                        final boolean isLoadMore = page.page != 1;
                        return Single.just(Boolean.TRUE)
                                .map(new Function<Boolean, HotVideoPage>() {

                                    // Clears the upload task list on every load, then copies items
                                    // into displayItems. Video entries get their index in the
                                    // mixed list as position, while operation entries keep their
                                    // operation index. For example, items [op0, video0, video1]
                                    // give the videos positions 1 and 2.
                                    public HotVideoRepository.HotVideoPage apply(Boolean aBoolean) throws Exception {
                                        List<HotVideoRepository.ListEntry> displayItemList = new ArrayList<>();
                                        UploadTaskManager taskManager = UploadTaskManager.getInstance();
                                        if (UserServiceProxy.isLogin()) {
                                            ActivityConfig.AppConfigHolder.get();
                                        }
                                        taskManager.tasks.clear();
                                        for (int itemIndex = 0; page.items != null && itemIndex < page.items.size(); ++itemIndex) {
                                            ListEntry item = page.items.get(itemIndex);
                                            ListEntry displayItem = new ListEntry();
                                            displayItem.type = item.type;
                                            displayItem.position = displayItem.type == 0 ? itemIndex + 0 : item.position;
                                            displayItem.item = item.item;
                                            displayItemList.add(displayItem);
                                        }
                                        page.displayItems = displayItemList;
                                        return page;
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HotVideoRepository.HotVideoPage>() {
                    public void onSubscribe(Disposable d) {
                    }

                    // Runs on the main thread; only here does a loaded page replace cachedPage.
                    public void onSuccess(HotVideoRepository.HotVideoPage page) {
                        cachedPage = page;
                        if (callback != null) {
                            callback.onRequestResult(true, page);
                        }
                    }

                    // cachedPage is left unchanged, and the callback gets false with the snapshot
                    // taken at the start of the call.
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onRequestResult(false, cached);
                        }
                    }
                });
    }

    /**
     * Converts the raw response into VideoDetailInfo objects, skipping items that have neither a
     * video URL nor an owner id. As it goes, it updates shared caches for each owner: business
     * info, creator extras and the svip flag.
     */
    static List<VideoDetailInfo> buildVideoDetails(Context ctx, HotVideoListResult result) {
        List<VideoDetailInfo> videoDetails = new ArrayList<>();
        int lastDynCoverItemIndex = 0;
        for (int i = 0; result.videoInfoBeanList != null && i < result.videoInfoBeanList.size(); i++) {
            HotVideoListResult.VideoInfoBean item = (HotVideoListResult.VideoInfoBean) result.videoInfoBeanList.get(i);
            if (!TextUtils.isEmpty(item.videoUrl) || !TextUtils.isEmpty(item.onwerAuid)) {
                VideoDetailInfo video = new VideoDetailInfo();
                video.nOrderType = 3;
                video.traceID = result.traceId;
                // traceRec is the response trace id plus the item's trace from its first "|"
                // onward. With response id "T", trace "a|b|c" gives "T|b|c". An empty trace, or
                // one whose first "|" is missing or at index 0, gives "T||".
                video.traceRec = (TextUtils.isEmpty(item.trace) ? result.traceId + "||" : item.trace.indexOf("|") > 0 ? result.traceId + item.trace.substring(item.trace.indexOf("|")) : result.traceId + "||");
                DebugLogger.info("traceRec : " + video.traceRec);
                video.strOwner_uid = item.onwerAuid;
                video.strOwner_nickname = item.ownerName;
                if (video.strOwner_nickname != null) {
                    video.strOwner_nickname = TextSanitizer.sanitize("" + video.strOwner_nickname.trim());
                }
                video.strOwner_avator = item.ownerAvatar;
                video.nOwner_level = item.ownerLevel;
                video.strTitle = item.title;
                video.strPublishtime = item.publishTime;
                video.strCoverURL = item.coverUrl;
                video.strSmallCoverURL = item.smallCoverUrl;
                boolean isDynamicCoverItem = false;
                // Dynamic covers are spaced out: an item may use its dynCover only when at least
                // everyNumForUseDynCover items have passed since the last item that used one.
                // lastDynCoverItemIndex starts at 0, so with a spacing of 3 the first candidate is
                // index 3. If that item has a dynCover, the next candidate is index 6. Items
                // without one do not move the marker.
                if (i - lastDynCoverItemIndex >= CommConfigManager.getInstance().config.everyNumForUseDynCover) {
                    isDynamicCoverItem = true;
                }
                if (!TextUtils.isEmpty(item.dynCover) && isDynamicCoverItem) {
                    lastDynCoverItemIndex = i;
                    video.strSmallCoverURL = item.dynCover;
                }
                video.nDuration = VideoDetailStore.parseDurationToMillis(item.duration);
                video.nWidth = item.width;
                video.nHeight = item.height;
                video.strCreatetime = item.createTime;
                video.mapType = item.mapFlag;
                video.strAddrbrief = item.addressDetail;
                video.strLatitude = item.latitude;
                video.strLongtitude = item.longitude;
                video.strActivityID = item.activityID;
                video.strDesc = item.desc;
                if (!TextUtils.isEmpty(video.strDesc)) {
                    // A description ending in a space is trimmed and given back exactly one
                    // trailing space, and any other description is just trimmed; "  hi  " becomes
                    // "hi ".
                    if (video.strDesc.endsWith(" ")) {
                        video.strDesc = video.strDesc.trim();
                        video.strDesc += " ";
                    } else {
                        video.strDesc = video.strDesc.trim();
                    }
                    // The display text is stripped with the sensitive option on only when app
                    // state reports China.
                    boolean isOpenSensitive = AppStateModel.getInstance().isInChina();
                    video.strDescForDisplay = HtmlStripper.strip(video.strDesc, isOpenSensitive);
                }
                video.videoType = item.videoType;
                video.nLikeCount = item.likeCount;
                video.nPlayCount = item.playCount;
                video.nShareCount = item.forwardCount;
                video.strPuid = item.puid;
                video.strPver = item.pver;
                video.strViewURL = item.webViewUrl;
                video.strMp4URL = item.videoUrl;
                // In memory only the download constant is kept here, unlike the combined perms
                // column written to the database.
                video.nViewparms = (item.downloadFlag == 0 ? 0 : 1073741824);
                video.strCommentCount = item.commentCount;
                fillComments(video, item);
                String videoTags = item.videoTag;
                if (!TextUtils.isEmpty(videoTags)) {
                    // Tags are split on commas without trimming, so "a, b" yields "a" and " b".
                    video.videoTagArray = videoTags.split(",");
                }
                video.bLiked = LikeManager.getInstance().isLiked(video.strPuid);
                video.nFollowState = item.followState;
                video.bAuthentication = (item.authenticationFlag == 1);
                video.bExcellentCreator = (item.excellentcreatorFlag == 1 ? true : false);
                // Only the first download info entry is kept.
                if (item.videoDownloadInfoBeanList != null && !item.videoDownloadInfoBeanList.isEmpty()) {
                    VideoDownloadinfo downloadNum = new VideoDownloadinfo();
                    VideoDownloadInfoBean downloadInfoBean = item.videoDownloadInfoBeanList.get(0);
                    downloadNum.size = downloadInfoBean.size;
                    downloadNum.type = downloadInfoBean.type;
                    downloadNum.num = downloadInfoBean.num;
                    video.downloadinfo = downloadNum;
                }
                video.statisticinfo = item.statisticsInfo;
                video.mSpannableTextInfo = VideoDetailStore.buildSpannableText(ctx, video.strDesc);
                VideoDetailStore.computeRecyVideoSize(video);
                video.refer = item.refer;
                VideoDetailStore.applyUserRefers(ctx, video, item.refer);
                videoDetails.add(video);

                UserBusinessManager.getInstance().updateBusinessInfo(item.onwerAuid, item.businessJson);
                UserBusinessManager.getInstance().putExtra(item.onwerAuid, item.videoCreatorInfo);
                SvipInfoCache.getInstance().setSvip(item.onwerAuid, item.userSvipFlag);
                video.todoCode = item.todoCode;
                video.eventContent = item.eventContent;
            }
        }
        return videoDetails;
    }

    /**
     * Fills parallel arrays indexed by each comment's position, plus a map from publish time to
     * index, then lets CommentSorter reorder them. Comments that share a publish time leave only
     * the last index in the map. Reply and owner names stay null when those users are absent.
     */
    private static void fillComments(VideoDetailInfo video, HotVideoListResult.VideoInfoBean item) {
        if (item.videoCommentInfoBeanList != null && !item.videoCommentInfoBeanList.isEmpty()) {
            String[] timeArray;
            Map<String, Integer> commentIdMap;
            int size = item.videoCommentInfoBeanList.size();
            video.strCommentId = new String[size];
            video.strCommentContent = new String[size];
            video.strCommentReplyName = new String[size];
            video.strCommentOwnerName = new String[size];
            timeArray = new String[size];
            commentIdMap = new HashMap<>();
            for (int m = 0; m < size; m++) {
                VideoCommentInfoBean comment = item.videoCommentInfoBeanList.get(m);
                timeArray[m] = comment.publishTime;
                commentIdMap.put(timeArray[m], Integer.valueOf(m));
                video.strCommentId[m] = comment.id;
                video.strCommentContent[m] = TextSanitizer.sanitize(comment.content);
                if (comment.replyUser != null) {
                    video.strCommentReplyName[m] = TextSanitizer.sanitize(comment.replyUser.nickName);
                }
                if (comment.user != null) {
                    video.strCommentOwnerName[m] = TextSanitizer.sanitize(comment.user.nickName);
                }
            }
            CommentSorter.reorderComments(video, timeArray, commentIdMap);
        }
    }

    /**
     * Interleaves operations between videos: before each video, the next operation is inserted
     * when its orderNo equals listData.size() - 1 (0 while empty). With operation orderNos 0 and 2
     * and videos v0 to v3, the result is [op0, v0, v1, op1, v2, v3]. Operations are matched
     * strictly in list order, so one whose orderNo is never reached keeps all later ones out.
     */
    private static List<ListEntry> buildOperationItems(HotVideoPage page, List<VideoShowOperationItemInfo> operationsItemList) {
        List<ListEntry> listData = new ArrayList<>();
        int operationsShowIndex = 0;
        VideoShowOperationItemInfo itemInfo = null;
        if (!operationsItemList.isEmpty()) {
            itemInfo = operationsItemList.get(0);
        }
        removeDuplicates(page.videos);
        int videoShowIndex = 0;
        while (page.videos != null && videoShowIndex < page.videos.size()) {
            int dataOrderNo = 0;
            if (!listData.isEmpty()) {
                dataOrderNo = listData.size() - 1;
            }
            if (itemInfo != null && itemInfo.orderNo == dataOrderNo) {
                ListEntry listEntry = new ListEntry();
                listEntry.type = 1;
                listEntry.item = itemInfo;
                listEntry.position = operationsShowIndex;
                listData.add(listEntry);
                operationsShowIndex++;

                if (operationsShowIndex < operationsItemList.size()) {
                    itemInfo = operationsItemList.get(operationsShowIndex);
                } else {
                    itemInfo = null;
                }
            }
            ListEntry entry = new ListEntry();
            entry.type = 0;
            entry.position = videoShowIndex;
            entry.item = page.videos.get(videoShowIndex);
            listData.add(entry);
            videoShowIndex++;
        }
        return listData;
    }

    /**
     * Keeps the first occurrence of each video as judged by VideoDetailInfo's equals and hashCode,
     * preserving order. The same list is rewritten in place, so holders of page.videos see the
     * change.
     */
    private static void removeDuplicates(List<VideoDetailInfo> videoList) {
        if (videoList == null) {
            return;
        }
        List<VideoDetailInfo> result = new ArrayList<>();
        Set<VideoDetailInfo> set = new HashSet<VideoDetailInfo>();
        for (VideoDetailInfo it : videoList) {
            if (set.add(it)) {
                result.add(it);
            }
        }
        videoList.clear();
        videoList.addAll(result);
        DebugLogger.debug(" remove duplicate " + videoList);
    }

    /**
     * Resets to an empty page with page 0. The next loadPage then requests page 1 and replaces the
     * stored feed rows.
     */
    public final void clearCache() {
        cachedPage = new HotVideoPage();
    }
}
