package unnamed;

/**
 * A music page asks the picker to enter search mode.
 */
public final class MusicSearchEvent {
}
