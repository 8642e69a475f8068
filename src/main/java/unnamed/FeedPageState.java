/*
 * Holds one mutable page position, starting at zero.
 */
package unnamed;

public final class FeedPageState {
    public int position = 0;
}
