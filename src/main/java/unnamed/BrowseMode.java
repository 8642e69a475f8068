package unnamed;

/**
 * Integer values for MediaStoreGroupLoader.mode; MODE_FOLDER is its default.
 */
public final class BrowseMode {

    public static final int MODE_DATE = 1;
    public static final int MODE_FOLDER = 2;
    public static final int MODE_ALL = 3;

    private static final int[] ALL_MODES = new int[] {
        MODE_DATE,
        MODE_FOLDER,
        MODE_ALL,
    };

    protected BrowseMode() {
    }
}
