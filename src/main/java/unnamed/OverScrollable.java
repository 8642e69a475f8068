/*
 * Implemented by views that report over-scroll deltas to one listener.
 */
package unnamed;

public interface OverScrollable {
  void setOverScrollListener(OverScrollListener listener);
}
