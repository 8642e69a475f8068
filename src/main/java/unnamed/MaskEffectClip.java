package unnamed;

/**
 * A mosaic area on the effect track.
 */
public class MaskEffectClip extends EffectPopBean {

    public MaskEffectClip() {
        setKind(EffectKind.Mosaic);
    }
}
