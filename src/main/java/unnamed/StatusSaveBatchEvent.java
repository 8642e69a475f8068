/*
 * Event the adapter posts on the event bus after each save batch.
 */
package unnamed;

public final class StatusSaveBatchEvent {
    public boolean enabled = true;
}
