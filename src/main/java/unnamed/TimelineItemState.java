/*
 * Holds a timeline item's kind and its locked and moved flags; setKind, also used by the
 * constructor, clears both flags.
 */
package unnamed;

public final class TimelineItemState {
    public enum Kind {Block, Sort, MusicLeft, MusicRight, MusicCenter, Null, StickerLeft, StickerRight, StickerCenter}

    public Kind kind;
    boolean locked = false;
    boolean moved = false;

    TimelineItemState(Kind kind) {
        setKind(kind);
    }

    final void setKind(Kind kind) {
        this.kind = kind;
        this.locked = false;
        this.moved = false;
    }
}
