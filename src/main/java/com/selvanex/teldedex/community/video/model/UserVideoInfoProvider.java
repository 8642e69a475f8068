/*
 * Supplies one user's video list, chosen by auid, to IVideoInfoProvider callers through
 * VideoListManager, and keeps the last VideoListDataModel for hasMoreData and getTotalCount.
 * getCacheData checks whether auid is the signed-in user. If it is, the manager's shared
 * videoListModel is reused; if not, that user's list is fetched with the fourth argument false.
 * requestData clears the stored model on refresh, then fetches with that argument true and passes
 * the stored model, which is null after a refresh.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.List;

import unnamed.RequestCallback;
import unnamed.VideoListManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserVideoInfoProvider implements IVideoInfoProvider {
    /**
     * Last model received from either path; null before the first result and after a refreshing
     * requestData.
     */
    private VideoListDataModel videoListDataModel;
    private String auid;

    public UserVideoInfoProvider(String auid) {
        this.auid = auid;
    }

    @Override
    public void getCacheData(final Context ctx, final RequestCallback<List<VideoDetailInfo>> listener) {
        // Observable.just evaluates its argument when the chain is built, so the user-id
        // comparison runs on the calling thread; subscribeOn(io) only moves the emission.
        Observable.just(TextUtils.equals(UserServiceProxy.getUserId(), auid))
                                                     .subscribeOn(Schedulers.io())
                                                     .observeOn(AndroidSchedulers.mainThread())
                                                     .subscribe(new Observer<Boolean>() {
                                                         @Override
                                                         public void onSubscribe(Disposable d) {

                                                         }

                                                         @Override
                                                         public void onNext(Boolean aBoolean) {
                                                             // With no callback the method returns at once, and
                                                             // the stored model is not touched either.
                                                             if (listener == null) {
                                                                 return;
                                                             }
                                                             if (aBoolean) {
                                                                 // For the signed-in user the list comes from the
                                                                 // manager's in-memory model without any request; a
                                                                 // null model is reported as failure with a null
                                                                 // list.
                                                                 videoListDataModel = VideoListManager.getInstance().videoListModel;
                                                                 listener.onRequestResult(videoListDataModel != null, videoListDataModel != null ? videoListDataModel.dataList : null);
                                                             } else {
                                                                 // 非当前用户时请求该用户的视频列表.
                                                                 VideoListManager.getInstance().fetchVideoList(ctx, auid, null, false, new RequestCallback<VideoListDataModel>() {
                                                                     @Override
                                                                     public void onRequestResult(boolean handler, VideoListDataModel videoListDataModel) {
                                                                         // Stores whatever the fetch hands back, null
                                                                         // included; a null model makes hasMoreData return
                                                                         // false afterwards.
                                                                         UserVideoInfoProvider.this.videoListDataModel = videoListDataModel;
                                                                         listener.onRequestResult(handler, videoListDataModel != null ? videoListDataModel.dataList : null);
                                                                     }
                                                                 });
                                                             }
                                                         }

                                                         @Override
                                                         public void onError(Throwable e) {

                                                         }

                                                         @Override
                                                         public void onComplete() {

                                                         }
                                                     });

    }

    @Override
    public void clearCacheData() {

    }

    @Override
    public boolean hasMoreData() {
        // False until a model has arrived, and false again after a refresh clears it.
        return videoListDataModel != null && videoListDataModel.hasMore;
    }

    @Override
    public int getTotalCount() {
        return videoListDataModel.totalCount;
    }

    @Override
    public void requestData(final Context context, boolean bNewData, final RequestCallback<List<VideoDetailInfo>> listener) {
        if (bNewData) {
            // Clearing the model means fetchVideoList is called with null on refresh; otherwise
            // the current model is passed in.
            videoListDataModel = null;
        }
        VideoListManager.getInstance().fetchVideoList(context, auid, videoListDataModel, true, new RequestCallback<VideoListDataModel>() {
            @Override
            public void onRequestResult(boolean handler, VideoListDataModel videoListDataModel) {
                // The model is stored before the listener check, so it is updated even when no
                // callback was given.
                UserVideoInfoProvider.this.videoListDataModel = videoListDataModel;
                if (listener != null) {
                    listener.onRequestResult(handler, videoListDataModel != null ? videoListDataModel.dataList : null);
                }
            }
        });
    }
}
