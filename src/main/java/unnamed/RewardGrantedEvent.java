package unnamed;

/**
 * Posted on the event bus once a reward has been saved.
 */
public final class RewardGrantedEvent {
}
