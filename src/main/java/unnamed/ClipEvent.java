package unnamed;

/**
 * The transition between a clip and the next one, as the timeline's transition icon shows it.
 * Durations are in milliseconds.
 */
public class ClipEvent {
    public String clipId;
    public String clipKey;
    public int position;
    public long leftDuration;
    public long rightDuration;
    public boolean hasTransition;
    /**
     * True once a transition is set, so the icon shows the transformed state.
     */
    public boolean transformed;

    public ClipEvent() {
    }
}
