package unnamed;

/**
 * Posted when a red dot (new-item mark) of the app changes; the "me" page redraws its settings badge.
 */
public class RedDotUpdatedEvent {
}
