package unnamed;

/**
 * After a reward ad closes, loading is allowed again and the next one is prepared.
 */
public final class AdCloseHandler {
	public static void handle() {
		AdLoadState.Holder.getInstance().loadable = true;
		RewardAdManager.getAdManager().preload();
	}
}
