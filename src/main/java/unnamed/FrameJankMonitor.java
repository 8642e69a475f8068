/*
 * Watches display frames through Choreographer and re-posts itself on every frame. It hands the
 * listener the previous and the current frame time in nanoseconds. Frame times are collected in a
 * list that is cleared whenever more than 736 ms have passed since the window start, so it holds
 * only the current window.
 */
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FrameJankMonitor implements Choreographer.FrameCallback {
    private final long intervalMillis = 736;
    private FrameListener listener;
    private List<Long> frameTimes;
    private long startTimeNanos = 0;
    private int frameRequested = 0;

    public FrameJankMonitor(FrameListener listener) {
        this.listener = listener;
        this.frameTimes = new ArrayList<>();
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.frameRequested = 0;
        // The first frame only records the window start: the list is still empty, so there is no
        // earlier frame and get(size - 1) would fail.
        if (this.startTimeNanos == 0) {
            this.startTimeNanos = frameTimeNanos;
        } else if (listener != null) {
            listener.onFrameInterval(
                    frameTimes.get(frameTimes.size() - 1),
                    frameTimeNanos
            );
        }
        // Example: a window starting at 0 and a frame at 740,000,000 ns exceed 736,000,000, so the
        // window restarts at this frame and the list keeps only it.
        if (frameTimeNanos - this.startTimeNanos > TimeUnit.NANOSECONDS.convert(736, TimeUnit.MILLISECONDS)) {
            this.frameTimes.clear();
            this.startTimeNanos = frameTimeNanos;
        }
        this.frameTimes.add(frameTimeNanos);
        // Choreographer callbacks fire once per post; frameRequested is reset on each frame, so
        // this posts the next frame every time.
        if (frameRequested == 0) {
            Choreographer.getInstance().postFrameCallback(this);
            this.frameRequested = 1;
        }
    }
}
