/*
 * Holds a static LaunchCallback and a public lastPath; start and stop each create a new listener
 * without keeping it, and reset and release do nothing.
 */
package unnamed;

public final class LaunchController {
    public static String lastPath;
    private static final String TAG = "lcg";
    private static LaunchCallback callback = new LaunchControllerListener();

    public static void start() {
        new LaunchControllerListener();
    }

    public static void stop() {
        new LaunchControllerListener();
    }

    public static void reset() {
    }

    public static void release() {
    }
}
