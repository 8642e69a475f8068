package unnamed;

/**
 * A picture-in-picture clip on the effect track (video, GIF or picture overlay).
 */
public class PipEffectClip extends EffectPopBean {
    /** Length of the whole overlay file on the timeline (ms). */
    public long rawDuration;
    /** Where the shown part starts in the file (ms). */
    public long srcOffset;
    /** True when the overlay's sound is off (volume 0). */
    public boolean mute;

    public PipEffectClip(EffectKind kind) {
        setKind(kind);
    }
}
