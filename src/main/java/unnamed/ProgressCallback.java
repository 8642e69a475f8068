/*
 * Base for byte-count progress listeners: isCancelled reports the public cancelled flag and
 * isPaused returns paused, which nothing here sets, so it stays false unless a subclass overrides
 * it.
 */
package unnamed;

/**
 * 进度回调
 */
public abstract class ProgressCallback {


    private long lastBytes = -1;

    private int lastPercent = -1;
    public volatile boolean cancelled = false;

    private boolean paused = false;

    /**
     * 更新进度
     *
     * @param resultBytes 已经更新的字节数
     * @param totalBytes  总字节数
     */
    public abstract void onProgress(long resultBytes, long totalBytes);

    /**
     * @return 是否已取消
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isPaused() {
        return paused;
    }

}
