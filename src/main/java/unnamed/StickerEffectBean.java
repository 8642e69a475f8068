package unnamed;

/**
 * A effect item of the older timeline.
 */
public class StickerEffectBean extends StickerBean {
}
