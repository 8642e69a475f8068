package unnamed;

/**
 * A image item of the older timeline.
 */
public class StickerImageBean extends StickerBean {
}
