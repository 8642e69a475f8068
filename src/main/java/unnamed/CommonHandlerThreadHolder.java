/*
 * Provides one lazily created background HandlerThread shared by all callers. The first
 * getSharedThread call creates and starts it under the class lock. The subclass ignores quit,
 * quitSafely and interrupt, and starts at most once.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Process;

public class CommonHandlerThreadHolder {

    private static HandlerThread sharedThread;

    public static HandlerThread getSharedThread() {
        synchronized (CommonHandlerThreadHolder.class) {
            if (sharedThread == null) {
                sharedThread = new NonQuittingHandlerThread("CommonHandlerThread");
                sharedThread.start();
            }
            return sharedThread;
        }
    }

    static final class NonQuittingHandlerThread extends HandlerThread {

        /**
         * Guarded by the instance lock in start, because calling Thread.start a second time would
         * throw IllegalThreadStateException.
         */
        private boolean isStarted = false;

        public NonQuittingHandlerThread(String name) {
            super(name, Process.THREAD_PRIORITY_BACKGROUND);
        }

        @Override
        public final void interrupt() { }

        @Override
        public final boolean quit() {
            return false;
        }

        @Override
        public final boolean quitSafely() {
            return false;
        }

        @Override
        public final void start() {
            synchronized (this) {
                if (!isStarted) {
                    super.start();
                    isStarted = true;
                }
            }
        }
    }
}
