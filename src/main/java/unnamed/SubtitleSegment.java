package unnamed;

/**
 * A subtitle on the effect track, with the text it shows.
 */
public class SubtitleSegment extends EffectPopBean {
    public String text;

    public SubtitleSegment() {
        setKind(EffectKind.Subtitle);
    }
}
