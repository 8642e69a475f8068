/*
 * Supplies videos near a fixed longitude and latitude. requestData picks page 1 on refresh, or the
 * next page number from PrefsManager, and fetches it on an io thread. It writes the page through
 * saveData2DB into the LBSVideos and VideoCard tables, stores the page number and hasMore flag,
 * and asks LbsVideoCache to reload before posting the result to the main thread. Both getCacheData
 * and the request callback hand out LbsVideoCache's list rather than the fetched page itself.
 * Total count is not tracked and clearCacheData does nothing.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.api.model.LbsVideoInfoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.lbs.LbsManagerProxy;

import java.util.List;

import unnamed.AppContextProvider;
import unnamed.CommunityVideoApi;
import unnamed.LbsVideoCache;
import unnamed.PrefsManager;
import unnamed.ProviderConfig;
import unnamed.RequestCallback;
import unnamed.TextSanitizer;
import unnamed.VideoDetailStore;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LBSVideoInfoProvider implements IVideoInfoProvider {
    /**
     * The page number lives in preferences under a fixed key, so a new instance continues from the
     * last page stored by any earlier one.
     */
    private static final String PREFRENCE_KEY_LBS_LAST_PAGENUM = "prefrence_key_lbs_last_pagenum";
    /**
     * Holds the server's raw hasMore text. The hasMore field is not restored from it, so a new
     * instance starts with true.
     */
    private static final String PREFRENCE_KEY_LBS_LAST_HASMORE = "prefrence_key_lbs_last_hasmore";

    /**
     * Kept as doubles but sent to the server as floats.
     */
    private double longitude;
    private double latitude;
    private boolean hasMore;

    /**
     * Stores one page. Page 1 first deletes every LBSVideos row, since all of them use the single
     * caller LBS. Each video then gets an LBSVideos row with its distance and a VideoCard row. The
     * card is inserted directly, without the update-first step of FollowedVideoShowInfoMgr, so the
     * provider decides what happens to an existing card with the same puid and pver.
     */
    public static void saveData2DB(int pageNum, LbsVideoInfoListResult resultData) {
        // One timestamp for the page, used both as requestTime and as updatetime.
        long requestTime = System.currentTimeMillis();
        ContentResolver contentResolver = AppContextProvider.getAppContext().getContentResolver();
        Uri lbsUri = ProviderConfig.getUri("LBSVideos");
        Uri cardUri = ProviderConfig.getUri("VideoCard");
        if (pageNum == 1) {
            contentResolver.delete(lbsUri, null, null);
        }
        for (int i = 0; i < resultData.videoList.size(); i++) {
            LbsVideoInfoListResult.VideoInfoBean bean = resultData.videoList.get(i);
            ContentValues videoCardValues = new ContentValues();
            ContentValues lbsVideosValues = new ContentValues();
            String auid = bean.ownerAuid;
            String puid = bean.puid;
            String pver = bean.pver;
            String distance = bean.distance;
            lbsVideosValues.put("caller", "LBS");
            lbsVideosValues.put("requestTime", requestTime);
            lbsVideosValues.put("puid", puid);
            lbsVideosValues.put("pver", pver);
            lbsVideosValues.put("vdistance", distance);
            contentResolver.insert(lbsUri, lbsVideosValues);

            videoCardValues.put("auid", auid);
            videoCardValues.put("puid", puid);
            videoCardValues.put("pver", pver);

            //perms
            int perms = bean.viewParam;
            // Same packing as the followed cards: view parameter v sets bit v, mapFlag moves up
            // one bit, and a nonzero download flag sets bit 30. For example view 1, map 0,
            // download 0 gives 2.
            if (perms != 0) {
                perms = 1 << perms;
            }
            int mapFlag = bean.mapFlag;
            if (mapFlag != 0) {
                mapFlag = mapFlag << 1;
            }
            perms |= mapFlag;
            int downloadFlag = bean.downloadFlag;
            if (downloadFlag != 0) {
                downloadFlag = 1 << 30;
            }
            perms |= downloadFlag;
            videoCardValues.put("perms", perms);
            //title
            videoCardValues.put("title", TextSanitizer.sanitize(bean.title));
            //desc
            videoCardValues.put("vdesc", TextSanitizer.sanitize(bean.desc));
            //duration
            videoCardValues.put("duration", VideoDetailStore.parseDurationToMillis(bean.duration));
            //width
            videoCardValues.put("width", bean.width);
            //height
            videoCardValues.put("height", bean.height);
            //coverUrl
            videoCardValues.put("coverURL", bean.coverUrl);
            //videoUrl
            videoCardValues.put("mp4URL", bean.videoUrl);
            //viewUrl
            videoCardValues.put("viewURL", VideoDetailStore.appendFromAppParam(AppContextProvider.getAppContext(), bean.viewUrl));
            //publishTime
            videoCardValues.put("publishTime", bean.publishTime);
            videoCardValues.put("createTime", bean.createTime);
            // play
            videoCardValues.put("plays", bean.playCount);
            // like
            videoCardValues.put("likes", bean.likeCount);
            // forward
            videoCardValues.put("forwards", bean.forwardCount);
            // comments
            videoCardValues.put("comments", bean.commentCount);
            // addrbrief
            videoCardValues.put("addrbrief", TextSanitizer.sanitize(bean.address));
            // addrdetail
            videoCardValues.put("addrdetail", TextSanitizer.sanitize(bean.addressDetail));
            // longtitude
            videoCardValues.put("longtitude", bean.longitude);
            // latitude
            videoCardValues.put("latitude", bean.latitude);
            // activityUID
            videoCardValues.put("activityUID", bean.activityId);
            // nickname
            videoCardValues.put("nickname", TextSanitizer.sanitize(bean.ownerName));
            // avatar
            videoCardValues.put("avatar", bean.ownerAvatar);
            // level
            videoCardValues.put("level", Integer.valueOf(bean.studioLevel));
            // s_coverURL
            videoCardValues.put("s_coverURL", bean.coverSmallUrl);
            //updatetime
            videoCardValues.put("updatetime", requestTime);
            //isFollow
            videoCardValues.put("followstate", Integer.valueOf(bean.followState));
            //videotag
            videoCardValues.put("videotag", bean.videoTag);
            //refer
            videoCardValues.put("referredUsers", bean.refer);
            //videoStatisticsInfo
            videoCardValues.put("videoStatisticsInfo", new Gson().toJson(bean.statisticsInfo));
            // The puid is always the server's puid here; no live-room substitution is made.
            // statisticsInfo is serialized even when null, which Gson writes as the text null,
            // whereas followed cards store an empty string.
            contentResolver.insert(cardUri, videoCardValues);
        }
    }

    @Override
    public void getCacheData(final Context context, final RequestCallback<List<VideoDetailInfo>> listener) {
        // Answers synchronously on the calling thread with LbsVideoCache's current list, and
        // reports true only when that list is non-empty. The context is not used.
        List<VideoDetailInfo> list = LbsVideoCache.getInstance().videoList;
        if (listener != null) {
            listener.onRequestResult(list != null && !list.isEmpty(), list);
        }
    }

    /**
     * hasMore starts true, follows the server's flag for each fetched page, and becomes false when
     * the computed page number is not positive.
     */
    public LBSVideoInfoProvider(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        hasMore = true;
    }

    @Override
    public boolean hasMoreData() {
        // Changes only after a successful response or a non-positive page number; a failed request
        // leaves it as it was.
        return hasMore;
    }

    @Override
    public void clearCacheData() {
    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    /**
     * Posts the listener call to the main thread. The listener is called without a null check, so
     * requestData needs a non-null one. The list is read from LbsVideoCache when that main-thread
     * task runs.
     */
    private void callbackResult(final boolean reult, final RequestCallback<List<VideoDetailInfo>> listener) {
        Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            public void onSubscribe(Disposable disposable2) {
            }

            public void onNext(Boolean bool) {
                List<VideoDetailInfo> list = LbsVideoCache.getInstance().videoList;
                listener.onRequestResult(reult, list);
            }

            public void onError(Throwable throwable) {
            }

            public void onComplete() {
            }
        });
    }

    @Override
    public void requestData(final Context context, boolean isRefresh, final RequestCallback<List<VideoDetailInfo>> listener) {
        // On refresh the page is 1. Otherwise it is one past the last stored page, so with nothing
        // stored (default 0) the first load also asks for page 1, and after page 3 it asks for 4.
        int pageNum = 1;
        if (!isRefresh) {
            pageNum = 1 + PrefsManager.getInstance().getInt(PREFRENCE_KEY_LBS_LAST_PAGENUM, 0);
        }
        // Only a negative stored page makes this false. Then no request is made, hasMore becomes
        // false and the listener is not called.
        if (pageNum > 0) {
            final int curPageNum = pageNum;
            // The request runs, and its result is handled, on io threads; only callbackResult
            // moves to the main thread.
            CommunityVideoApi.getLbsVideoList((float) longitude, (float) latitude, pageNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new SingleObserver<LbsVideoInfoListResult>() {
                        public void onSubscribe(Disposable disposable2) {
                        }

                        @Override
                        public void onSuccess(LbsVideoInfoListResult resultData) {
                            // Rows are saved before the cache is asked to reload. The page number
                            // is stored only here, on success, so a failed load asks for the same
                            // page again.
                            LBSVideoInfoProvider.saveData2DB(curPageNum, resultData);
                            PrefsManager.getInstance().putValue(PREFRENCE_KEY_LBS_LAST_HASMORE, resultData.hasMore);
                            // Set on the io thread; only the exact text 1 means more pages.
                            hasMore = "1".equals(resultData.hasMore);
                            PrefsManager.getInstance().putInt(PREFRENCE_KEY_LBS_LAST_PAGENUM, curPageNum);
                            LbsManagerProxy.recordLocation(false, false);
                            LbsVideoCache.getInstance().loadLbsVideos(AppContextProvider.getAppContext());
                            callbackResult(true, listener);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, hasMore and the stored page stay unchanged, and the
                            // listener still gets false together with the cached list.
                            e.printStackTrace();
                            callbackResult(false, listener);
                        }
                    });
        } else {
            hasMore = false;
        }
    }
}
