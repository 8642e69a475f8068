package unnamed;

/**
 * Anything that can be selected on the timeline: a clip, an audio item or an effect.
 */
public class TimelineItem {
    /**
     * Which track an item belongs to.
     */
    public enum ClipType {
        Clip, Music, Pop
    }

    public TimelineItem() {
    }
}
