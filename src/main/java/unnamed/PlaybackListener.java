package unnamed;

/**
 * 播放回调接口
 */
public interface PlaybackListener {

    /**
     * 视频准备完毕
     */
    void onPrepared();

    /**
     * 播放开始
     */
    void onStarted();

    /**
     * 播放暂停
     *
     * @param position 暂停时的播放位置
     */
    void onPaused(long position);

    /**
     * 播放结束
     */
    void onCompleted();

    /**
     * 拖拽结束
     *
     * @param position 拖拽到的位置
     */
    void onSeeked(long position);
}
