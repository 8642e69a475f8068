/*
 * Static state shared by the thumbnail threads; threadCount is the next number ThumbThreadFactory
 * gives a thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public final class ThumbExecutors {
    public static ExecutorService executor;
    public static int threadCount;
    public static ThreadFactory threadFactory;
}
