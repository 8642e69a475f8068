/*
 * Caches the followed-videos feed in content-provider tables and reads it back. requestVideoList
 * fetches one page on an io thread. saveDataToDB then writes each video as a FollowedVideo row
 * (order, caller, trace and recommend data) plus a VideoCard row shared with other lists, and
 * stores count, hasMore and first-video keys whose names end in the caller id. The listener hears
 * the outcome on the main thread. The caller id is the account id, or NoLogin when it is empty,
 * and prepareVideoInfoList and hasMoreVideo read back with the same rule. updateLikeCount and
 * updateShareCount patch single columns of an existing VideoCard row.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.api.model.FollowVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommunityVideoApi;
import unnamed.KeyValueStore;
import unnamed.Logger;
import unnamed.ProviderConfig;
import unnamed.RequestCallback;
import unnamed.SvipInfoCache;
import unnamed.TaggedVideoRequest;
import unnamed.TextSanitizer;
import unnamed.UserBusinessManager;
import unnamed.VideoDetailStore;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;

public class FollowedVideoShowInfoMgr {
    private static final String TAG = FollowedVideoShowInfoMgr.class.getSimpleName();
    /**
     * Caller id used in place of an empty account id, so logged-out pages are stored and read
     * under one key suffix.
     */
    private static final String KEY_NOLOGIN_AUID = "NoLogin";
    /**
     * Only this exact text in the stored hasMore value means another page exists; null or any
     * other text reads as no more.
     */
    private static final String FLAG_HAS_MORE = "1";

    /**
     * Maps one server video to a VideoCard row keyed by puid and pver, the pair saveDataToDB uses
     * to update an existing card before inserting a new one. Text fields pass through
     * TextSanitizer, and list fields are stored as Gson JSON, or as an empty string when null.
     */
    private static ContentValues createVideoCardContentValues(Context context, long updatetime, FollowVideoListResult.VideoInfoBean bean) {
        ContentValues contentValues = new ContentValues();
        String puid = bean.puid;
        String pver = bean.pver;
        // live videos are keyed by their live room id
        if ("-1".equals(pver)) {
            puid = bean.liveRoomId + "";
        }
        contentValues.put("auid", bean.auid);
        contentValues.put("puid", puid);
        contentValues.put("pver", pver);
        // perms
        int perms = bean.viewPermission;
        // perms packs three server flags into one int: a nonzero view permission v becomes bit v,
        // mapFlag is shifted left one place, and any nonzero download flag sets bit 30. For
        // example view 2, map 1, download 1 gives 4 | 2 | (1 << 30) = 1073741830; a zero view
        // permission sets no bit.
        if (perms != 0) {
            perms = 1 << perms;
        }
        int mapFag = bean.mapFlag;
        if (mapFag != 0) {
            mapFag = mapFag << 1;
        }
        perms |= mapFag;
        int downloadFlag = bean.downloadFlag;
        if (downloadFlag != 0) {
            downloadFlag = 1 << 30;
        }
        perms |= downloadFlag;
        contentValues.put("perms", perms);
        // title
        contentValues.put("title", TextSanitizer.sanitize(bean.title));
        // desc
        contentValues.put("vdesc", TextSanitizer.sanitize(bean.desc));
        // duration
        contentValues.put("duration", VideoDetailStore.parseDurationToMillis(bean.duration));
        // width
        contentValues.put("width", bean.width);
        // height
        contentValues.put("height", bean.height);
        // coverURL
        contentValues.put("coverURL", bean.coverUrl);
        // mp4_URL
        contentValues.put("mp4URL", bean.videoUrl);
        // view_URL
        contentValues.put("viewURL", VideoDetailStore.appendFromAppParam(context, bean.viewUrl));
        // publishTime
        contentValues.put("publishTime", bean.publishTime);
        contentValues.put("createTime", bean.createTime);
        // play
        contentValues.put("plays", bean.playCount);
        // like
        contentValues.put("likes", bean.likeCount);
        // forward
        contentValues.put("forwards", bean.forwardCount);
        // addrBrief
        contentValues.put("addrbrief", TextSanitizer.sanitize(bean.address));
        // addrDetail
        contentValues.put("addrdetail", TextSanitizer.sanitize(bean.addressDetail));
        // longtitude
        contentValues.put("longtitude", bean.longitude);
        // latitude
        contentValues.put("latitude", bean.latitude);
        // activityUID
        contentValues.put("activityUID", bean.activityId);
        // nickname
        contentValues.put("nickname", TextSanitizer.sanitize(bean.ownerNickName));
        // avatar
        contentValues.put("avatar", bean.ownerProfileUrl);
        // level
        contentValues.put("level", bean.ownerLevel);
        // s_coverURL
        contentValues.put("s_coverURL", bean.smallCoverUrl);
        // comments
        contentValues.put("comments", bean.commentCount);
        // Every card written from one response gets the same request time, passed in by
        // saveDataToDB.
        contentValues.put("updatetime", updatetime);
        //videotag
        contentValues.put("videotag", bean.videoTag);
        //liveRoomId
        contentValues.put("liveroomid", bean.liveRoomId + "");
        //livewatchcount
        contentValues.put("livewatchcount", Long.valueOf(bean.liveWatchCount));

        boolean isFollow = UserServiceProxy.isLogin() && UserServiceProxy.getUserInfo() != null
                && UserServiceProxy.getUserInfo().follows > 0;
        contentValues.put("followstate", isFollow ? 1 : 0);

        String authentication = bean.authentication;
        // authentication and excellentCreator are put only when non-empty, so an update of an
        // existing card leaves any earlier stored value of these columns in place.
        if (!TextUtils.isEmpty(authentication)) {
            contentValues.put("authentication", authentication);
        }
        String exclleCreator = bean.excellentCreator;
        if (!TextUtils.isEmpty(exclleCreator)) {
            contentValues.put("excellentCreator", exclleCreator);
        }
        // A null list is stored as an empty string rather than as JSON, so an empty value in these
        // columns means no data.
        if (bean.videoCommentInfoBeanList != null) {
            contentValues.put("comments_json", new Gson().toJson(bean.videoCommentInfoBeanList));
        } else {
            contentValues.put("comments_json", "");
        }
        contentValues.put("referredUsers", bean.refer);
        if (bean.videoDownloadInfoBeanList != null) {
            contentValues.put("videoDownloadInfoList", new Gson().toJson(bean.videoDownloadInfoBeanList));
        } else {
            contentValues.put("videoDownloadInfoList", "");
        }
        if (bean.statisticsInfo != null) {
            contentValues.put("videoStatisticsInfo", new Gson().toJson(bean.statisticsInfo));
        } else {
            contentValues.put("videoStatisticsInfo", "");
        }
        return contentValues;
    }

    /**
     * Fetches page pageNum of size pageSize for auid, stores it on an io thread and reports on the
     * main thread. The listener gets (true, true) once saveDataToDB returns, and (false, false) on
     * any error in the request or while saving. A null listener is allowed.
     */
    public static void requestVideoList(final Context ctx, final String auid, final int pageNum, int pageSize, final RequestCallback<Boolean> listener) {
        CommunityVideoApi.getApiService()
                .flatMap(new TaggedVideoRequest(auid, pageSize, pageNum))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<FollowVideoListResult, Boolean>() {
                    public final Boolean apply(FollowVideoListResult followVideoListResult) {
                        // The empty-id substitution happens only at save time, so the request
                        // itself is built with the original auid.
                        String temp = auid;
                        if (TextUtils.isEmpty(temp)) {
                            temp = KEY_NOLOGIN_AUID;
                        }
                        FollowedVideoShowInfoMgr.saveDataToDB(ctx, temp, pageNum, followVideoListResult);
                        return Boolean.TRUE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>() {
                    public void onSubscribe(Disposable disposable2) {
                    }

                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onRequestResult(false, false);
                        }
                    }

                    @Override
                    public final void onSuccess(Boolean bool) {
                        if (listener != null) {
                            listener.onRequestResult(true, true);
                        }
                    }
                });
    }

    /**
     * Builds the FollowedVideo row that ties one video to the caller who fetched it. It holds only
     * identity, order, trace and recommend data; the display fields live in the VideoCard row with
     * the same puid and pver. Live videos get the same live-room-id puid as their card, so the two
     * rows match.
     */
    private static ContentValues createVideoFollowContentValues(String caller, long requestTime, String traceID, FollowVideoListResult.VideoInfoBean bean) {
        ContentValues contentValues = new ContentValues();
        String puid = bean.puid;
        String pver = bean.pver;
        if ("-1".equals(pver)) {
            puid = bean.liveRoomId + "";
        }
        contentValues.put("orderno", bean.orderNo);
        contentValues.put("caller", caller);
        contentValues.put("requestTime", requestTime);
        contentValues.put("puid", puid);
        contentValues.put("pver", pver);
        //traceID
        contentValues.put("traceid", traceID);
        //isRecommend
        contentValues.put("recommendFlag", Long.valueOf(bean.recommendType));
        //recommendReason
        contentValues.put("recommendReason", bean.recommendReason);
        return contentValues;
    }

    /**
     * Reads the stored total for auid from the KeyValueMap provider, returning 0 when the cursor
     * is null or no row has that key. Unlike hasMoreVideo, it does not map an empty auid to
     * NoLogin, so a caller reading the logged-out total passes NoLogin itself. The key text,
     * spelling included, matches countKey in saveDataToDB.
     */
    public static int getCount(Context context, String auid) {
        int count = 0;
        String countKey = "FllowedVideoCount_auid_" + auid;
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = ProviderConfig.getUri("KeyValueMap");
        String[] projection = new String[]{"value"};
        String selection = "key = ?";
        String[] selectionArgs = new String[1];
        selectionArgs[0] = countKey;
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        Logger.info(TAG, "getCount : " + count);
        return count;
    }

    /**
     * Looks up one followed video by puid and pver, reading only the first matching row. It
     * returns null only when the provider gives no cursor. Otherwise the object is empty when no
     * row matches, and may be partly filled when reading throws, since the exception is printed
     * and not rethrown.
     */
    public static VideoDetailInfo getVideoInfo(Context context, String puid, String pver) {
        Cursor query = context.getContentResolver().query(ProviderConfig.getUri("FollowedVideoView"), null, "puid = ? and pver =?", new String[]{puid, pver}, null);
        if (query == null) {
            return null;
        }
        VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
        try {
            if (query.moveToNext()) {
                videoDetailInfo = getVideoInfoByCursor(context, videoDetailInfo, query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            query.close();
        }
        return videoDetailInfo;
    }

    /**
     * Sets the follow-specific fields (traceid, recommendFlag, recommendReason) around the card
     * fields read by VideoDetailStore.readVideoDetail, and returns the object that call gives
     * back. Only a stored recommendFlag of 1 counts as recommended; 0 or any other number leaves
     * isRecommend false.
     */
    private static VideoDetailInfo getVideoInfoByCursor(Context context, VideoDetailInfo videoDetailInfo, Cursor cursor) {
        videoDetailInfo.traceID = cursor.getString(cursor.getColumnIndex("traceid"));
        videoDetailInfo = VideoDetailStore.readVideoDetail(context, videoDetailInfo, cursor);
        int columnIndex = cursor.getColumnIndex("recommendFlag");
        boolean isRecommend = false;
        if (cursor.getInt(columnIndex) == 1) {
            isRecommend = true;
        }
        videoDetailInfo.isRecommend = isRecommend;
        videoDetailInfo.recommendReason = cursor.getString(cursor.getColumnIndex("recommendReason"));
        return videoDetailInfo;
    }

    /**
     * True only when the hasMore value saved by saveDataToDB for this caller equals 1. An empty
     * auid reads the NoLogin entry, and a missing entry reads as false.
     */
    public static boolean hasMoreVideo(Context context, String auid) {
        String keyPrefix = "FollowedVideoHasMore_auid_";
        if (TextUtils.isEmpty(auid)) {
            auid = KEY_NOLOGIN_AUID;
        }
        return FLAG_HAS_MORE.equals(KeyValueStore.getString(context, keyPrefix + auid));
    }

    /**
     * Returns a cold Observable that queries on each subscription and emits the results as one
     * list, in the provider's default order since no sort is given. The query runs on whatever
     * thread subscribes, so callers choose the scheduler. A null cursor emits an empty list.
     */
    public static Observable<List<VideoDetailInfo>> prepareVideoInfoList(final Context context) {
        return Observable.create(new ObservableOnSubscribe<List<VideoDetailInfo>>() {
            public void subscribe(ObservableEmitter<List<VideoDetailInfo>> emitter2) {
                ContentResolver contentResolver = context.getContentResolver();
                Uri uri = ProviderConfig.getUri("FollowedVideoView");
                List<VideoDetailInfo> arrayList = new ArrayList<>();
                String userId = UserServiceProxy.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    userId = KEY_NOLOGIN_AUID;
                }
                // The caller column was filled by saveDataToDB using the same id rule as
                // requestVideoList, so only rows fetched for this account, or for the logged-out
                // state, come back.
                Cursor query = contentResolver.query(uri, null, "caller =?", new String[]{userId}, null);
                if (query == null) {
                    emitter2.onNext(arrayList);
                    return;
                }
                while (query.moveToNext()) {
                    // A new object is needed for each row, because getVideoInfoByCursor fills the
                    // one it is given.
                    VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
                    arrayList.add(FollowedVideoShowInfoMgr.getVideoInfoByCursor(context, videoDetailInfo, query));
                }
                query.close();
                emitter2.onNext(arrayList);
            }
        });
    }

    /**
     * Writes one response. A null result changes nothing, not even the stored count or hasMore.
     */
    private static void saveDataToDB(Context context, String caller, int pageNum, FollowVideoListResult followVideoListResult) {
        if (followVideoListResult == null) {
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Uri followedUri = ProviderConfig.getUri("FollowedVideo");
        Uri cardUri = ProviderConfig.getUri("VideoCard");
        // the first page replaces what was stored for this caller
        if (pageNum <= 1) {
            // Only this caller's FollowedVideo rows are deleted; VideoCard rows stay because other
            // lists, such as the LBS one, use the same table, and the update below refreshes them.
            // A pageNum of 0 or below also clears, but the first-video keys are set only for page
            // 1.
            contentResolver.delete(followedUri, "caller = ? ", new String[]{caller});
        }
        int total = followVideoListResult.total;
        String hasMore = followVideoListResult.hasMore;
        String traceId = followVideoListResult.traceId;
        String countKey = "FllowedVideoCount_auid_" + caller;
        String hasMoreKey = "FollowedVideoHasMore_auid_" + caller;
        String pubTimeKey = "FllowedVideoPubTime_auid_" + caller;
        String firstVideoKey = "FirstFllowedVideoInfo_auid_" + caller;
        if (followVideoListResult.videoInfoList != null) {
            int next = 0;
            // One timestamp serves the whole page, so every row from a response shares the same
            // requestTime and updatetime.
            long currentTimeMillis = System.currentTimeMillis();
            ContentValues createVideoCardContentValues;
            while (true) {
                int index = next;
                if (index >= followVideoListResult.videoInfoList.size()) {
                    break;
                }
                FollowVideoListResult.VideoInfoBean videoInfoBean = followVideoListResult.videoInfoList.get(index);
                ContentValues createVideoFollowContentValues = createVideoFollowContentValues(caller, currentTimeMillis, traceId, videoInfoBean);
                createVideoCardContentValues = createVideoCardContentValues(context, currentTimeMillis, videoInfoBean);
                contentResolver.insert(followedUri, createVideoFollowContentValues);
                // Update-then-insert: the card is updated by puid and pver and inserted only when
                // no row changed, so a video already stored keeps a single card. For a live video
                // the key puid is the live room id.
                if (contentResolver.update(cardUri, createVideoCardContentValues, "puid = ? AND pver = ?", new String[]{createVideoCardContentValues.getAsString("puid"), createVideoCardContentValues.getAsString("pver")}) <= 0) {
                    contentResolver.insert(cardUri, createVideoCardContentValues);
                }
                // Each author's business info, creator extra and svip flag is pushed into
                // singleton managers under the author's auid, for every video on the page.
                UserBusinessManager.getInstance().updateBusinessInfo(videoInfoBean.auid, videoInfoBean.businessJson);
                UserBusinessManager.getInstance().putExtra(videoInfoBean.auid, videoInfoBean.videoCreatorInfo);
                SvipInfoCache.getInstance().setSvip(videoInfoBean.auid, videoInfoBean.userSvipFlag);
                // Only the first video of page 1 is recorded: its publishTime alone, and as
                // puid|pver|publishTime, for example p1|2|t for puid p1, pver 2 and publishTime t.
                if (1 == pageNum && index == 0) {
                    KeyValueStore.putString(context, pubTimeKey, createVideoCardContentValues.getAsString("publishTime"));
                    KeyValueStore.putString(context, firstVideoKey, createVideoCardContentValues.getAsString("puid") + "|" + createVideoCardContentValues.getAsString("pver") + "|" + createVideoCardContentValues.getAsString("publishTime"));
                }
                next = index + 1;
            }
        }
        // These are written after the loop and even when videoInfoList is null. hasMore is kept as
        // the raw server text that hasMoreVideo compares with 1.
        KeyValueStore.putString(context, countKey, String.valueOf(total));
        KeyValueStore.putString(context, hasMoreKey, hasMore);
    }

    public static void updateLikeCount(Context context, String puid, String pver, int count) {
        // Sets the stored like count of the card with this puid and pver; the number is passed as
        // text.
        updateValue(context, puid, pver, "likes", String.valueOf(count));
    }

    public static void updateShareCount(Context context, String puid, String pver, int count) {
        // Same as updateLikeCount, but for the forwards column, which the card builders fill from
        // forwardCount.
        updateValue(context, puid, pver, "forwards", String.valueOf(count));
    }

    /**
     * A null context makes this a no-op. An update that matches no row changes nothing, and no
     * card is created.
     */
    private static void updateValue(Context context, String puid, String pver, String colName, String value) {
        if (context != null) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = ProviderConfig.getUri("VideoCard");
            ContentValues contentValues = new ContentValues();
            contentValues.put(colName, value);
            contentResolver.update(uri, contentValues, "puid = ? AND pver = ?", new String[]{puid, pver});
        }
    }
}
