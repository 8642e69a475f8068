package unnamed;

/**
 * A special (shape) sticker on the effect track.
 */
public class PicSegment extends EffectPopBean {

    public PicSegment() {
        setKind(EffectKind.SpecialSticker);
    }
}
