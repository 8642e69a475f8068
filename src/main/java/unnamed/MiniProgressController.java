/*
 * Contract for a small progress bar: a tap callback, seek callbacks, and switches for visibility,
 * the progress view, the play button and touch mode. The default methods are aliases: setCallback
 * forwards to setClickCallback, setPlayVisible to setPlayButtonVisible, and each remaining boolean
 * default to setVisible, so they share its meaning.
 */
package unnamed;

public interface MiniProgressController {

    void setClickCallback(Callback callback);

    void setVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void setPlayButtonVisible(boolean visible);

    void setTouchMode(boolean touchMode);

    /**
     * Receives the progress at the start, at each move and at the end of a touch seek.
     */
    interface SeekListener {
        void onSeekStart(int progress);

        void onSeekProgress(int progress);

        void onSeekEnd(int progress);
    }

    /**
     * Tap handler that MiniProgressBarHelper calls in place of its default play action.
     */
    interface Callback {
        void onClick();
    }


    default void setCallback(Callback callback) {
        setClickCallback(callback);
    }

    // Other names the boards use for showing the small progress bar while they cover the
    // timeline, or hiding it again.
    default void setEnabled(boolean visible) {
        setVisible(visible);
    }

    default void setBoardActive(boolean visible) {
        setVisible(visible);
    }

    default void setExpanded(boolean visible) {
        setVisible(visible);
    }

    default void setActive(boolean visible) {
        setVisible(visible);
    }

    default void setEditEnabled(boolean visible) {
        setVisible(visible);
    }

    default void setSeekEnabled(boolean visible) {
        setVisible(visible);
    }

    default void setInteractive(boolean visible) {
        setVisible(visible);
    }

    default void setEditable(boolean visible) {
        setVisible(visible);
    }

    default void setScrollEnabled(boolean visible) {
        setVisible(visible);
    }

    default void setThemeMode(boolean visible) {
        setVisible(visible);
    }

    default void setShowing(boolean visible) {
        setVisible(visible);
    }

    default void showTimeline(boolean visible) {
        setVisible(visible);
    }

    default void setToolbarVisible(boolean visible) {
        setVisible(visible);
    }

    default void setPlayVisible(boolean visible) {
        setPlayButtonVisible(visible);
    }
}
