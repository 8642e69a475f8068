package unnamed;

/**
 * A video item of the older timeline.
 */
public class StickerVideoBean extends StickerBean {
}
