/*
 * Callback receiving horizontal and vertical over-scroll deltas from a view.
 */
package unnamed;

public interface OverScrollListener {
  public void onOverScrolled(int deltaX, int deltaY);
}
