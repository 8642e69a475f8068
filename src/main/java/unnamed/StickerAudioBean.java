package unnamed;

/**
 * A audio item of the older timeline.
 */
public class StickerAudioBean extends StickerBean {
}
