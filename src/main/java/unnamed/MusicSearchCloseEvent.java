package unnamed;

/**
 * The music picker left search mode.
 */
public final class MusicSearchCloseEvent {
}
