/*
 * Blocks the calling thread until MainApplication.isInited is true or three seconds have passed
 * since the given start time, then returns the flag.
 */
package unnamed;

public final class CountdownWaiter {
    // Polls every 200 ms for up to 3 seconds until initialization is done.
    static Boolean waitForInit(Long startTime) throws Exception {
        while (System.currentTimeMillis() - startTime < 3000L) {
            if (MainApplication.isInited) {
                return Boolean.TRUE;
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return MainApplication.isInited;
            }
        }
        return MainApplication.isInited;
    }
}
