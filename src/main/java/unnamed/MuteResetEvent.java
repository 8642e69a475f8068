package unnamed;

/**
 * The sound of the feed players was switched back to its default.
 */
public class MuteResetEvent {
}
