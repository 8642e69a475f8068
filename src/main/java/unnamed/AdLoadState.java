package unnamed;

/**
 * Whether a fragment ad load may start now; cleared while one runs.
 */
public final class AdLoadState {
	public volatile boolean loadable = true;

	public static final class Holder {
		private static final AdLoadState INSTANCE = new AdLoadState();

		public static AdLoadState getInstance() {
			return INSTANCE;
		}
	}
}
