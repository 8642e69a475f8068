package unnamed;

/**
 * The trim timeline scrolled to a new start time; done is true when the scroll has ended. The
 * screens named this callback differently; onTrimScroll calls each name once, so a screen
 * overrides whichever it uses.
 */
public interface TrimTimeLineListener {
    default void onTrimScroll(int time, boolean done) {
        onPositionChanged(time, done);
        onTrimChanged(time, done);
    }

    default void onPositionChanged(int time, boolean done) {
    }

    default void onTrimChanged(int time, boolean done) {
    }
}
