/*
 * Supplies a list holding exactly one video, identified by puid and pver, so the total is 1 and
 * there is never more to page. getCacheData returns the card from the local store when present and
 * otherwise falls back to requestData. requestData fetches the detail from the API on an io
 * thread, saves it to the store, reads the card back and reports it on the main thread as a
 * one-element list.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoDetailResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommunityVideoApi;
import unnamed.RequestCallback;
import unnamed.VideoDetailStore;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SingleVideoInfoProvider
        implements IVideoInfoProvider
{
    private String puid;
    private String pver;

    public SingleVideoInfoProvider(String puid, String pver) {
        this.puid = puid;
        this.pver = pver;
    }

    @Override
    public int getTotalCount() {
        return 1;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    @Override
    public void requestData(final Context ctx, boolean isFirst,
                            final RequestCallback<List<VideoDetailInfo>> listener)
    {
       // Both ids are needed for the API call; without them the listener is told of failure at
       // once, on the calling thread.
       if (TextUtils.isEmpty(puid) || TextUtils.isEmpty(pver)) {
           if (listener != null) {
               listener.onRequestResult(false, null);
           }
           return;
       }

        CommunityVideoApi.getVideoDetail(puid, pver).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).map(new Function<VideoDetailResult, VideoDetailInfo>() {
            @Override
            public VideoDetailInfo apply(VideoDetailResult videoDetailResult) {
                // Saving and then reading back makes the result the same card that getCacheData
                // will find locally next time.
                VideoDetailStore.saveVideoDetail(ctx, videoDetailResult, puid, pver);
                // If the read-back finds no card, map yields null, which RxJava 2 turns into
                // onError, so the listener is told of failure.
                return VideoDetailInfoMgr.getVideoInfoInVideoCard(ctx, puid, pver);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<VideoDetailInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(VideoDetailInfo videoDetailInfo) {
                        if (listener != null) {
                            if (videoDetailInfo != null) {
                                List<VideoDetailInfo> videoDetailInfoList = new ArrayList<>();
                                videoDetailInfoList.add(videoDetailInfo);
                                listener.onRequestResult(true, videoDetailInfoList);
                            }else {
                                listener.onRequestResult(false, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        if (listener != null) {
                            listener.onRequestResult(false, null);
                        }
                    }
                });

    }

    @Override
    public void getCacheData(Context ctx, RequestCallback<List<VideoDetailInfo>> listener) {
        if (listener != null) {
            // Checked first, so a video already in the store needs no network call.
            VideoDetailInfo videoDetailInfo = VideoDetailInfoMgr.getVideoInfoInVideoCard(ctx, puid, pver);
            if (videoDetailInfo != null) {
                List<VideoDetailInfo> videoDetailInfoList = new ArrayList<>();
                videoDetailInfoList.add(videoDetailInfo);
                listener.onRequestResult(true, videoDetailInfoList);
            }else {
                // With true passed as isFirst, the listener is then answered asynchronously on the
                // main thread instead of at once.
                requestData(ctx, true, listener);
            }
        }
    }

    @Override
    public void clearCacheData() {

    }
}
