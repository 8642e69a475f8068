package unnamed;

/**
 * What a drag on a trim timeline moves: nothing, the left or right trim handle, the playhead line
 * or the time window.
 */
public final class DragMode {
    public static final int NONE = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int LINE = 3;
    public static final int TIME = 4;

    private DragMode() {
    }
}
