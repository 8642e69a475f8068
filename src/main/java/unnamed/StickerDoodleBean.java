package unnamed;

/**
 * A doodle item of the older timeline.
 */
public class StickerDoodleBean extends StickerBean {
}
