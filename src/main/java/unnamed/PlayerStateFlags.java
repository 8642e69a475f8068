/*
 * Groups eight observable playback values in final fields, so the holders stay fixed while only
 * their values change. Each starts from false or 0L, so before any update the player reads as
 * stopped, unprepared, unmuted and not looping, at position and duration 0.
 */
package unnamed;

/**
 * 播放器状态标志
 *
 * 统一管理播放器的各种状态
 */
public final class PlayerStateFlags {

    /** 是否正在播放 */
    public final ObservableValue<Boolean> isPlaying;

    /** 是否已准备就绪 */
    public final ObservableValue<Boolean> isPrepared;

    /** 是否正在拖拽 */
    public final ObservableValue<Boolean> isSeeking;

    /** 是否正在缓冲 */
    public final ObservableValue<Boolean> isBuffering;

    /** 当前播放位置 */
    public final ObservableValue<Long> position;

    /** 总时长 */
    public final ObservableValue<Long> duration;

    /** 是否静音 */
    public final ObservableValue<Boolean> isMuted;

    /** 是否循环播放 */
    public final ObservableValue<Boolean> isLooping;

    /**
     * 构造函数
     *
     * 初始化所有播放器状态标志为默认值
     */
    public PlayerStateFlags() {
        isPlaying = new ObservableValue<>(false);
        isPrepared = new ObservableValue<>(false);
        isSeeking = new ObservableValue<>(false);
        isBuffering = new ObservableValue<>(false);
        position = new ObservableValue<>(0L);
        duration = new ObservableValue<>(0L);
        isMuted = new ObservableValue<>(false);
        isLooping = new ObservableValue<>(false);
    }
}
