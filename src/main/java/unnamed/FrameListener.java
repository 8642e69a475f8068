/*
 * Callback that receives the previous and the current frame time, both in nanoseconds, from
 * FrameJankMonitor.
 */
package unnamed;

public interface FrameListener {
    void onFrameInterval(long lastFrameTimeNanos, long currentFramTimeNanos);
}
