/*
 * Accumulates the time one video is really played by adding the position deltas between each
 * resume or start and the next pause or stop. startTracking resets the counters, and onResume
 * moves the baseline without counting. onPause adds the elapsed stretch. onPlayStop adds the final
 * stretch, may send a score of type "6" through PlayScoreRequest, then clears everything.
 * Positions are treated as milliseconds.
 */
package unnamed;

import android.text.TextUtils;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 统计视频播放时长, 播放超过10秒时上报
 */
public final class VideoPlayScore {

    private int playDuration;
    private int lastPosition;
    private String videoId;

    private static VideoPlayScore instance;

    private VideoPlayScore() {
    }

    public static VideoPlayScore getInstance() {
        if (instance == null) {
            instance = new VideoPlayScore();
        }
        return instance;
    }

    /**
     * 开始记录一个视频的播放时长
     */
    public final void startTracking(String videoInfosId) {
        videoId = videoInfosId;
        lastPosition = 0;
        playDuration = 0;
    }

    public final void onPause(int currPosition) {
        // For example, a resume at 4000 followed by a pause at 9000 adds 5000; a backward seek
        // between them would subtract instead.
        playDuration += currPosition - lastPosition;
        lastPosition = currPosition;
        DebugLogger.debug("pauseVideoPlay mLastVideoPlayPosition = " + lastPosition);
    }

    public final void onResume(int currPosition) {
        lastPosition = currPosition;
        DebugLogger.debug("resumeVideoPlay mLastVideoPlayPosition = " + lastPosition);
    }

    public final void onPlayStop(int currentPosition) {
        // Without startTracking there is no video, so nothing is counted or reset.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        // 累计本次播放时长
        playDuration += (currentPosition - lastPosition);
        // The check is strictly greater, so exactly 10000 does not report. The request runs on the
        // io scheduler, and its outcome is ignored.
        if (playDuration > 10 * 1000) {
            // 播放时间超过10秒才上报
            UserApiClient.getUserApi()
                    .flatMap(new PlayScoreRequest(videoId, "6"))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver() {
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onSubscribe(Disposable disposable2) {
                        }

                        @Override
                        public void onSuccess(Object o) {
                        }
                    });
        }
        DebugLogger.debug("recordVideoPlayScore mCurrVideoPlayDuration = " + playDuration);
        // 重置播放时长
        playDuration = 0;
        lastPosition = 0;
        videoId = null;
    }
}
