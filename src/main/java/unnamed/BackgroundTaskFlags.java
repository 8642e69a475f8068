/*
 * Collects completion bits from background tasks into one static int shared by all callers and
 * guarded by the class lock.
 */
package unnamed;

import android.util.Log;

public class BackgroundTaskFlags {
    private static int flags = 0;

    public static void markFlag(int flag) {
        synchronized (BackgroundTaskFlags.class) {
            flags |= flag;
            Log.d("BackgroundTaskModeMgr", "[setBackgroundTaskRunDone] true flag: " + flags);
        }
    }

    public static boolean isAllDone() {
        synchronized (BackgroundTaskFlags.class) {
            // Done only when bits 1, 2 and 4 are all set; for example, flags 5 gives 5 & 7 = 5,
            // not done, and higher bits are ignored.
            return (flags & 7) == 7;
        }
    }

    public static int getFlags() {
        int i;
        synchronized (BackgroundTaskFlags.class) {
            i = flags;
        }
        return i;
    }
}
