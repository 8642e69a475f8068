package unnamed;

/**
 * Page name and extra of a comment's source, joined for the request's statistics field.
 */
public final class StatsParams {
    private StatsParams() {
    }

    public static String pageName(int source) {
        return ActionMapper.getPageName(source);
    }

    public static String pageExtra(int source) {
        return ActionMapper.mapBaseSource(source);
    }

    public static String combine(String name, String extra) {
        return name + "|" + extra;
    }
}
