package unnamed;

/**
 * Names of comment sources for statistics and requests.
 */
public final class SourceNames {
    private SourceNames() {
    }

    public static String nameOf(int source) {
        return ActionMapper.mapFrom(source);
    }

    public static String nameWithDetail(int source, String detail) {
        return ActionMapper.mapFrom(source, detail);
    }
}
