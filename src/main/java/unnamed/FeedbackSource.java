package unnamed;

/**
 * Names the place feedback was opened from, as reported with it.
 */
public final class FeedbackSource {
    /** 0 default, 1 template, 2 course, 3 settings; any other value has no name. */
    public static String getSourceName(int from) {
        switch (from) {
            case 0:
                return "default";
            case 1:
                return "template";
            case 2:
                return "course";
            case 3:
                return "setting";
            default:
                return null;
        }
    }
}
