package unnamed;

/**
 * Drags on items of the older timeline's Sticker track.
 */
public class StickerBridge {
    /**
     * Which part of an item a drag holds.
     */
    public static final class DragSide {
        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;

        private DragSide() {
        }
    }
}
