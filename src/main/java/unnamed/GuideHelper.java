package unnamed;

/**
 * One-time guides and the developer settings of debug builds (set in the app's preferences). The
 * developer settings count only after init(), which debug builds call at start; release builds
 * keep the defaults (the tool order of the app, the community on, no single hardware codec).
 */
public final class GuideHelper {
    private static final String KEY_SLIDE_INSERT_GUIDE = "pref_slide_edit_insert_guide_shown";
    private static final String KEY_TOOL_ORDER = "debug_editor_tool_order";
    private static final String KEY_COMMUNITY_CLOSED = "debug_community_closed";
    private static final String KEY_SINGLE_HW = "debug_single_hw";
    private static volatile boolean debugSettings;

    private GuideHelper() {
    }

    public static void init() {
        debugSettings = true;
    }

    /** Comma-separated editor tool ids, or null for the app's own order. */
    public static String getToolOrder() {
        return debugSettings ? PrefsManager.getInstance().getString(KEY_TOOL_ORDER, null) : null;
    }

    public static boolean isCommunityOpen() {
        return !debugSettings || !PrefsManager.getInstance().getBoolean(KEY_COMMUNITY_CLOSED, false);
    }

    public static boolean isSingleHW() {
        return debugSettings && PrefsManager.getInstance().getBoolean(KEY_SINGLE_HW, false);
    }

    /** Whether the slideshow editor's "insert a file" tip was shown. */
    public static boolean isGuideShown() {
        return PrefsManager.getInstance().getBoolean(KEY_SLIDE_INSERT_GUIDE, false);
    }

    public static void markGuideShown() {
        PrefsManager.getInstance().putBoolean(KEY_SLIDE_INSERT_GUIDE, true);
    }
}
