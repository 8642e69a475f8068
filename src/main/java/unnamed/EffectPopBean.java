package unnamed;

/**
 * An effect as the effect track's views hold it.
 */
public class EffectPopBean extends EffectClip {
    /**
     * Thumbnail mode of the pop item views.
     */
    public static final TimelineItem.ClipType playButton = TimelineItem.ClipType.Pop;

    public EffectPopBean() {
    }
}
