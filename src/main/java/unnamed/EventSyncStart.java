package unnamed;

/**
 * Posted on the event bus when a sync of goods and rights starts.
 */
public final class EventSyncStart {
}
