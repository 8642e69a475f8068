package unnamed;

/**
 * Page types of the feed's statistics: the feed type's page (tens) and sub page (units).
 */
public final class StatisticsTypeHelper {
    private StatisticsTypeHelper() {
    }

    public static int getPageType(int feedType) {
        return feedType / 10;
    }

    public static int getSubPageType(int feedType) {
        return feedType % 10;
    }

    public static String buildFromType(int pageType, int subPageType) {
        return pageType + "_" + subPageType;
    }
}
