package unnamed;

/**
 * A text item of the older timeline.
 */
public class StickerTextBean extends StickerBean {
}
