package unnamed;

/**
 * The user-facing switch for reward ads.
 */
public final class AdToggle {
	public volatile boolean enabled = true;

	public static final class Holder {
		private static final AdToggle INSTANCE = new AdToggle();

		public static AdToggle getInstance() {
			return INSTANCE;
		}
	}
}
