/*
 * Event object that carries a single public, mutable text field.
 */
package unnamed;

public final class VideoPlayedEvent {
    public String text;
}
