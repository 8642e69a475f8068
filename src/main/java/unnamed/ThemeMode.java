/*
 * Numbers four theme modes with int codes 0 to 3 and offers static tests that match a raw int
 * against one code or a pair of codes.
 */
package unnamed;

public enum ThemeMode {
    THEME(0),
    FUNNY_THEME(1),
    STORY_THEME(2),
    FAST_EDITOR(3);

    /**
     * Any int outside 0 to 3 makes every static test return false.
     */
    public int code;

    ThemeMode(int i) {
        this.code = i;
    }

    public static boolean isFunnyOrStoryTheme(int i) {
        return i == FUNNY_THEME.code || i == STORY_THEME.code;
    }

    public static boolean isThemeOrFastEditor(int i) {
        return i == THEME.code || i == FAST_EDITOR.code;
    }

    public static boolean isTheme(int i) {
        return i == THEME.code;
    }

    public static boolean isFunnyTheme(int i) {
        return i == FUNNY_THEME.code;
    }

    public static boolean isStoryTheme(int i) {
        return i == STORY_THEME.code;
    }
}
