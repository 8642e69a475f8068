/*
 * Measures this app's receive rate from TrafficStats and keeps a running average in a SpeedStats
 * held by one shared instance. lastRxBytes and lastTimeMillis are public and updateSpeed does not
 * change them, so each sample measures from whatever baseline was last written there. Each sample
 * ends by clearing measuring.
 */
package unnamed;

import android.net.TrafficStats;

public class SpeedMonitor {


    public long lastRxBytes;

    public long lastTimeMillis;


    public boolean measuring;


    public static SpeedMonitor getInstance() {
        if (instance == null) {
            synchronized (SpeedMonitor.class) {
                if (instance == null) {
                    instance = new SpeedMonitor();
                }
            }
        }
        return instance;
    }


    public final void updateSpeed() {
        final long rxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        final long rxBytesDelta = rxBytes - lastRxBytes;
        final long timeDeltaMillis = System.currentTimeMillis() - lastTimeMillis;
        // A zero interval would divide by zero, so the sample is dropped, but measuring is still
        // cleared.
        if (timeDeltaMillis == 0L) {
            measuring = false;
            return;
        }
        // Bytes per second: 500000 bytes over 2000 ms gives 250000.
        final long speedInSec = rxBytesDelta * 1000L / timeDeltaMillis;
        DebugLogger.log("speedInSec : " + speedInSec);

        // Incremental mean: an average of 100 over 3 samples plus a new 200 gives (100*3+200)/4 =
        // 125. Integer division truncates any remainder.
        stats.averageSpeed = (stats.averageSpeed * stats.sampleCount + speedInSec) / (stats.sampleCount + 1);
        ++stats.sampleCount;

        DebugLogger.log("avg " + "speedInSec : " + stats.averageSpeed);

        measuring = false;
    }

    private static volatile SpeedMonitor instance;
    private SpeedStats stats;

    private SpeedMonitor() {
        stats = new SpeedStats();
    }
}
