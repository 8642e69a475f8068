package unnamed;

/**
 * A sticker or GIF sticker on the effect track.
 */
public class DefaultEffectClip extends EffectPopBean {

    public DefaultEffectClip() {
        setKind(EffectKind.Sticker);
    }
}
