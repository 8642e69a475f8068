/*
 * Events reported to the player's user; ExoVideoPlayer fires the start, pause, seek and reset
 * events directly from those calls, and onProgress comes from the manager's ticker.
 */
package unnamed;

/**
 * player 接口回调
 */
public interface VideoPlayerCallback {

    void onBufferingChanged(boolean buffering);
    /**
     * 播放结束
     */
    void onCompletion();

    /**
     * 播放错误
     */
    void onError(Exception e);

    void onFirstFrameRendered();

    // 播放暂停
    void onPaused();

    /**
     * prepare 完毕的回调
     */
    void onPrepared(VideoPlayerEngine videoPlayer);

    void onProgress(long progress);

    void onReset();

    void onResetCompleted();

    void onSeekCompleted();

    void onStarted();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
