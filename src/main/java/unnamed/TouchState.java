/*
 * Holds the timeline's current touch mode plus sort and music flags. Setting a mode, including
 * through the constructor, clears both flags, so set any flag after the mode.
 */
package unnamed;

public final class TouchState {
    public boolean musicActive = false;
    public boolean sortActive = false;
    public TouchMode mode;

    TouchState(TouchMode mode) {
        setMode(mode);
    }

    final void setMode(TouchMode mode) {
        this.mode = mode;
        this.sortActive = false;
        this.musicActive = false;
    }

    public enum TouchMode {
        Block,
        Sort,
        MusicLeft,
        MusicRight,
        MusicCenter,
        Null,
        StickerLeft,
        StickerRight,
        StickerCenter
    }
}
