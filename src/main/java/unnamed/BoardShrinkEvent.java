package unnamed;

/**
 * An effect board went back from expanded to its normal height.
 */
public final class BoardShrinkEvent {
}
