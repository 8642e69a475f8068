/*
 * Calls a listener every 200 ms on the main looper between start and stop, by having one Runnable
 * repost itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread every 200 ms between start and stop.
 */
public final class ProgressTicker {
    private static final long INTERVAL_MS = 200L;

    public interface Listener {
        void onTick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // stop clears the flag and removes the waiting post. On the main thread, no tick fires
            // after stop.
            if (running) {
                listener.onTick();
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public ProgressTicker(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // Repeated start calls cannot begin a second self-repeating chain.
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
