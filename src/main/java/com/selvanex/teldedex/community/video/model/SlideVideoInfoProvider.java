/*
 * Supplies the videos of the slide show, fetched through the ISlideShowAPI service that ARouter
 * looks up. requestData asks for the list with true and getCacheData with false. Both parse the
 * returned JSON array into VideoDetailInfo items with exchange2VideoList on an io thread and
 * report them on the main thread. The last successful list is kept in videoList; it feeds
 * getTotalCount and is handed back on failure.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.slide.ISlideShowAPI;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestCallback;
import unnamed.SlideVideoItem;
import com.google.gson.JsonArray;
import unnamed.VideoDetailStore;
import com.google.gson.reflect.TypeToken;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SlideVideoInfoProvider
        implements IVideoInfoProvider
{
    /**
     * Last list delivered successfully by either method; null until the first success.
     */
    private List<VideoDetailInfo> videoList;

    @Override
    public int getTotalCount() {
        // Size of the last loaded list, or 0 before any load.
        return videoList != null ? videoList.size() : 0;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public void requestData(Context context, boolean refresh,
                            final RequestCallback<List<VideoDetailInfo>> listener)
    {
        // When navigation yields null, nothing is requested and the listener is never called.
        ISlideShowAPI iSlideShowAPI = ARouter.getInstance().navigation(ISlideShowAPI.class);
        if (iSlideShowAPI != null) {
            // The true argument is the only difference from getCacheData, which asks with false.
            iSlideShowAPI
                    .getSlideVideoList(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Function<JsonArray, List<VideoDetailInfo>>() {
                        @Override
                        public List<VideoDetailInfo> apply(JsonArray slideVideoResult)
                        {
                            List<VideoDetailInfo> videoDetailInfoList = exchange2VideoList(slideVideoResult);
                            return videoDetailInfoList;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<VideoDetailInfo>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(List<VideoDetailInfo> videoDetailInfos) {
                            // Replaces the kept list rather than appending to it.
                            videoList = videoDetailInfos;
                            if (listener != null) {
                                listener.onRequestResult(true, videoDetailInfos);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            if (listener != null) {
                                // On failure the listener gets the previously kept list, which is
                                // null if nothing has loaded yet.
                                listener.onRequestResult(false, videoList);
                            }
                        }
                    });
        }
    }

    @Override
    public void getCacheData(Context context, final RequestCallback<List<VideoDetailInfo>> listener) {
        // Same flow as requestData, but with false passed to getSlideVideoList.
        ISlideShowAPI iSlideShowAPI = ARouter.getInstance().navigation(ISlideShowAPI.class);
        if (iSlideShowAPI != null) {
            iSlideShowAPI.getSlideVideoList(false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Function<JsonArray, List<VideoDetailInfo>>() {
                        @Override
                        public List<VideoDetailInfo> apply(JsonArray slideVideoResult)
                        {
                            List<VideoDetailInfo> videoDetailInfoList = exchange2VideoList(slideVideoResult);
                            return videoDetailInfoList;
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<List<VideoDetailInfo>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(List<VideoDetailInfo> videoDetailInfos) {
                            videoList = videoDetailInfos;
                            if (listener != null) {
                                listener.onRequestResult(true, videoDetailInfos);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            if (listener != null) {
                                listener.onRequestResult(false, videoList);
                            }
                        }
                    });
        }
    }

    @Override
    public void clearCacheData() {

    }

    /**
     * Parses the array with Gson into SlideVideoItem objects and copies fields one by one, keeping
     * the item order. Fields a slide item does not carry, such as like state or location, stay at
     * their VideoDetailInfo defaults.
     */
    private List<VideoDetailInfo> exchange2VideoList(JsonArray result) {
        Gson gson = new Gson();
        List<SlideVideoItem> slideVideoItems = gson.fromJson(result, new
                TypeToken<List<SlideVideoItem>>() {
                }
                        .getType());

        List<VideoDetailInfo> videoDetailInfoList = new ArrayList<>();
        for (SlideVideoItem slideVideoItem : slideVideoItems) {
            VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
            videoDetailInfo.strPuid = slideVideoItem.puid;
            videoDetailInfo.strPver = slideVideoItem.pver;
            videoDetailInfo.strCoverURL = slideVideoItem.coverUrl;
            videoDetailInfo.strMp4URL = slideVideoItem.videoUrl;
            // Duration goes through the same VideoDetailStore helper that the liked-list provider
            // uses.
            videoDetailInfo.nDuration = VideoDetailStore.parseDurationToMillis(slideVideoItem
                                                                                       .duration);
            videoDetailInfo.nWidth = slideVideoItem.width;
            videoDetailInfo.nHeight = slideVideoItem.height;
            // Stored as text, so a count of 12 becomes "12".
            videoDetailInfo.strCommentCount = "" + slideVideoItem.commentCount;
            videoDetailInfo.nLikeCount = slideVideoItem.likeCount;
            videoDetailInfo.nShareCount = slideVideoItem.shareCount;
            // Tags arrive as one comma-separated string, so "a,b" becomes ["a","b"]; an empty or
            // null string leaves videoTagArray unset.
            if (!TextUtils.isEmpty(slideVideoItem.tags)) {
                videoDetailInfo.videoTagArray = slideVideoItem.tags.split(",");
            }
            videoDetailInfo.strTitle = slideVideoItem.title;
            videoDetailInfo.strDesc = slideVideoItem.desc;
            videoDetailInfo.strViewURL = slideVideoItem.viewUrl;
            videoDetailInfo.strOwner_uid = slideVideoItem.ownerUid;
            videoDetailInfo.strOwner_nickname = slideVideoItem.ownerNickname;
            videoDetailInfo.strOwner_avator = slideVideoItem.ownerAvatar;
            videoDetailInfoList.add(videoDetailInfo);
        }

        return videoDetailInfoList;
    }
}
