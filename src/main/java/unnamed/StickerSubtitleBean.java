package unnamed;

/**
 * A subtitle item of the older timeline.
 */
public class StickerSubtitleBean extends StickerBean {
}
