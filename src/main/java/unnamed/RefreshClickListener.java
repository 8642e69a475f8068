/*
 * Refreshes one history video after the user confirms in the warning dialog. It sends a
 * TwiceReviewRequest for the video's puid on the io scheduler. If the result is true, it fetches
 * the video's detail, copies the new URL and publish time into the entry, and moves the entry from
 * the adapter's history list into its sorted video list. The entry's new index is then reported
 * after a fixed delay. A loading dialog covers the wait, and a lifecycle observer cancels the
 * chain if the activity is destroyed.
 */
package unnamed;

import android.view.View;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.VideoDetailResult;
import com.selvanex.teldedex.community.video.api.model.VideoTwiceReviewResult;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

final class RefreshClickListener implements View.OnClickListener {
    private final VideoGridAdapter adapter;
    private final BottomDialog dialog;
    private final VideoEntry video;

    public RefreshClickListener(VideoGridAdapter adapter, BottomDialog dialog, VideoEntry video) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it disappears even when the entry has no videoInfo and
        // nothing else happens.
        dialog.dismissDialog();

        final VideoGridAdapter adapter = this.adapter;
        final VideoEntry video = this.video;

        if (video == null || video.videoInfo == null) {
            return;
        }

        // adapter.activity must be a FragmentActivity, since this cast and the lifecycle calls
        // below depend on it; the loading dialog stays up until onSuccess or onError dismisses it.
        final LoadingDialogFragment loadingDialog = LoadingDialogFragment.showLoading((FragmentActivity) adapter.activity, R.string.xiaoying_str_com_history_refreshing_video, false);
        String puid = video.videoInfo.strPuid;
        CommunityVideoApi.getApiService().flatMap(new TwiceReviewRequest(puid))
                .subscribeOn(Schedulers.io())
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        VideoTwiceReviewResult videoTwiceReviewResult = (VideoTwiceReviewResult) o;
                        // Only a true result leads to the detail request, which uses the entry's
                        // own puid and pver.
                        if (videoTwiceReviewResult.result) {
                            return CommunityVideoApi.getVideoDetail(video.videoInfo.strPuid, video.videoInfo.strPver);
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        VideoDetailResult videoDetailResult = (VideoDetailResult) o;
                        if (videoDetailResult != null) {
                            video.videoInfo.strMp4URL = videoDetailResult.videoUrl;
                            video.videoInfo.videoTwiceFlag = 0;
                            video.sortKey = videoDetailResult.publishTime;
                            video.videoInfo.strPublishtime = videoDetailResult.publishTime;
                            // This map runs on the main thread because of the observeOn above,
                            // since it edits lists the grid reads while drawing. Moving the entry
                            // changes both getVideoCount and getHistoryCount, and the sort uses
                            // VideoEntry's own ordering, so the entry's index is only known after
                            // sorting.
                            adapter.historyList.remove(video);
                            adapter.videoList.add(video);
                            Collections.sort(adapter.videoList);
                        }

                        // The search yields -1 when the entry isn't in videoList, e.g. when no
                        // detail came back; otherwise it yields its post-sort index, such as 2 if
                        // it sorted third.
                        int nextWeakedItem = -1;
                        if (video != null) {
                            for (int i = 0; i < adapter.getVideoCount(); ++i) {
                                VideoEntry info = adapter.videoList.get(i);
                                if (video == info) {
                                    nextWeakedItem = i;
                                    break;
                                }
                            }
                        }
                        // The index then waits 3 seconds in China or 10 elsewhere. RxJava's delay
                        // emits on its computation scheduler, so a second observeOn brings
                        // onSuccess back to the main thread.
                        return nextWeakedItem;
                    }
                })
                .delay(AppStateModel.getInstance().isInChina() ? 3 : 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    // Kept so both terminal callbacks can unregister the observer that onSubscribe
                    // added.
                    private LifecycleObserver lifecycleObserver;

                    @Override
                    public void onSubscribe(final Disposable d) {
                        // Disposing on ON_DESTROY drops the pending request and delay, so no
                        // callback touches a destroyed activity.
                        lifecycleObserver = new LifecycleObserver() {
                            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                            public void onDestroy() {
                                d.dispose();
                            }
                        };
                        ((FragmentActivity) adapter.activity).getLifecycle().addObserver(lifecycleObserver);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ((FragmentActivity) adapter.activity).getLifecycle().removeObserver(lifecycleObserver);
                        Integer integer = (Integer) o;
                        // dismissAllowingStateLoss runs only while the fragment is resumed;
                        // otherwise the loading dialog is left as it is.
                        if (loadingDialog.isResumed()) {
                            loadingDialog.dismissAllowingStateLoss();
                        }
                        adapter.notifyDataSetChanged();
                        if (adapter.listener != null) {
                            // The listener receives the index found above, which may be -1.
                            adapter.listener.onVideoRefreshed(integer);
                        }

                        ToastHelper.showWithIcon(adapter.activity, R.string.xiaoying_str_com_history_refresh_video_success, 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((FragmentActivity) adapter.activity).getLifecycle().removeObserver(lifecycleObserver);
                        // On error, only the loading dialog is closed and the observer removed; no
                        // toast is shown and the adapter is not redrawn.
                        if (loadingDialog.isResumed()) {
                            loadingDialog.dismissAllowingStateLoss();
                        }
                    }
                });
    }
}
