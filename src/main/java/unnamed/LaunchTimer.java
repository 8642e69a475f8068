package unnamed;

/**
 * When the user started the app (attachBaseContext time), for start-up cost logs.
 */
public final class LaunchTimer {
    public static long clickTime;
}
