package unnamed;

/**
 * A module of the mixed community page changed and needs to be shown again.
 */
public class ItemChangedEvent {
    public final int position;

    public ItemChangedEvent(int position) {
        this.position = position;
    }
}
