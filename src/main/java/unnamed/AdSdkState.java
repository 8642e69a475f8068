package unnamed;

/**
 * Whether the host was ready when the ad SDK was last set up.
 */
public final class AdSdkState {
	public static volatile boolean hostReady;

	public static void update(boolean ready) {
		hostReady = ready;
	}
}
