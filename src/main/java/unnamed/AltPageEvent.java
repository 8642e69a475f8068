package unnamed;

/**
 * Posted on the event bus when the result page is left with back.
 */
public final class AltPageEvent {
}
