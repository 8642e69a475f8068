/*
 * A single enum instance holds which editor board the next session should show. Each open method
 * only sets pendingBoard to its board name, and nothing here clears it.
 */
package unnamed;

/**
 * Remembers which editor board the next editor session should open on.
 */
public enum DefaultNavigator {
    INSTANCE;

    public static final String BOARD_THEME = "theme";
    public static final String BOARD_EFFECT = "effect";
    public static final String BOARD_AUDIO = "audio";
    public static final String BOARD_CLIP = "clip";
    public static final String BOARD_FILTER = "filter";

    /**
     * Volatile, so a board set on one thread is seen on others. It stays null until an open method
     * runs.
     */
    public volatile String pendingBoard;

    public void openThemeBoard() {
        pendingBoard = BOARD_THEME;
    }

    public void openEffectBoard() {
        pendingBoard = BOARD_EFFECT;
    }

    public void openAudioBoard() {
        pendingBoard = BOARD_AUDIO;
    }

    public void openClipBoard() {
        pendingBoard = BOARD_CLIP;
    }

    public void openFilterBoard() {
        pendingBoard = BOARD_FILTER;
    }
}
