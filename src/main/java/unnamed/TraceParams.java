package unnamed;

/**
 * The trace values of a detail page request (source tag and detail).
 */
public final class TraceParams {
    private TraceParams() {
    }

    public static String sourceTag(int source) {
        return ActionMapper.mapFrom(source);
    }

    public static String sourceDetail(int source) {
        return ActionMapper.mapBaseSource(source);
    }

    public static String combine(String tag, String detail) {
        return tag + "|" + detail;
    }
}
