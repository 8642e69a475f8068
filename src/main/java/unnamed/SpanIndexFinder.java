package unnamed;

/**
 * The description of a video as the lists show it.
 */
public final class SpanIndexFinder {
    private SpanIndexFinder() {
    }

    public static String buildDisplayText(String desc, boolean keepTopics) {
        return HtmlStripper.strip(desc, keepTopics);
    }
}
