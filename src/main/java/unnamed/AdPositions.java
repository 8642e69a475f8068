package unnamed;

/**
 * Makes sure the config of a display position is read before it is used.
 */
public final class AdPositions {
	public static void prepare(int position) {
		if (!AdConfigStore.has(position)) {
			AdConfigStore.reload();
		}
	}
}
