package unnamed;

/**
 * Posted on the event bus when the result page leaves for the home screen.
 */
public final class SubPageEvent {
}
