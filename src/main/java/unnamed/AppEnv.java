package unnamed;

/**
 * Launch facts recorded by the application at start-up. launchState: 1 first install, 2 updated,
 * 0 same version as last launch.
 */
public final class AppEnv {
    public static long lastLaunchTime;
    public static int launchState = 1;
    public static String lastVerName = "";
    public static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    /**
     * True once the application has recorded this launch (the last launch time is set).
     */
    public static boolean isActive() {
        return lastLaunchTime > 0;
    }
}
