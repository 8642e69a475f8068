package unnamed;

/**
 * A keyframe of an effect: its time on the timeline in milliseconds and whether it is selected.
 */
public class EffectChangeInfo {
    public long time;
    public boolean selected;
    /**
     * Set once a board has acted on this keyframe.
     */
    public boolean handled;

    public EffectChangeInfo(long time) {
        this.time = time;
    }
}
