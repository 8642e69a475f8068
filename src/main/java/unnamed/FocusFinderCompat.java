package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Finds the next item to focus among the children of a container, either by their order on
 * screen or spatially in a given direction.
 */
final class FocusFinderCompat {

  /**
   * Interface to provide the bounds of an object in Cartesian space.
   */
  public interface BoundsProvider<T> {
    /**
     * Writes the bounds into r instead of returning a new Rect, so callers can reuse one Rect for
     * many items.
     */
    void getBounds(T t, Rect r);
  }

  /**
   * Interface to provide the children of a container.
   *
   * @param <L> The container type.
   * @param <V> The child type.
   */
  public interface ChildProvider<L, V> {
    int getCount(L l);

    V getChildAt(L l, int index);
  }

  /**
   * Orders items by their top edge, then left edge, then bottom edge, then right edge. The left
   * and right edges are compared in reverse when {@code reversed} is set.
   */
  static final class RectOrderComparator<T> implements Comparator<T> {
    // Reusable rects for comparison
    private final Rect firstRect = new Rect();
    /**
     * These two rects are shared by every compare call, so one comparator must never serve two
     * sorts at once.
     */
    private final Rect secondRect = new Rect();
    private final boolean reversed;
    private final BoundsProvider<T> boundsProvider;

    RectOrderComparator(boolean reversed, BoundsProvider<T> boundsProvider) {
      this.reversed = reversed;
      this.boundsProvider = boundsProvider;
    }

    @Override
    public final int compare(T first, T second) {
      Rect firstRect = this.firstRect;
      Rect secondRect = this.secondRect;
      boundsProvider.getBounds(first, firstRect);
      boundsProvider.getBounds(second, secondRect);
      // The order is top, then left, then bottom, then right. Reversed flips only the left and
      // right tests, so items on one row run right to left.
      if (firstRect.top < secondRect.top) {
        return -1;
      } else if (firstRect.top > secondRect.top) {
        return 1;
      } else if (firstRect.left < secondRect.left) {
        return reversed ? 1 : -1;
      } else if (firstRect.left > secondRect.left) {
        return reversed ? -1 : 1;
      } else if (firstRect.bottom < secondRect.bottom) {
        return -1;
      } else if (firstRect.bottom > secondRect.bottom) {
        return 1;
      } else if (firstRect.right < secondRect.right) {
        return reversed ? 1 : -1;
      } else if (firstRect.right > secondRect.right) {
        return reversed ? -1 : 1;
      } else {
        // Equal bounds give 0. Collections.sort is stable, so such items keep the provider's
        // order.
        return 0;
      }
    }
  }

  /**
   * Finds the next item in the {@link View#FOCUS_FORWARD} or {@link View#FOCUS_BACKWARD}
   * direction after sorting the children by their bounds.
   */
  public static <L, T> T findNextFocusByOrder(
      L l,
      ChildProvider<L, T> childProvider,
      BoundsProvider<T> boundsProvider,
      T focused,
      int direction,
      boolean levelReversed) {
    // Build sorted list of children.
    int childCount = childProvider.getCount(l);
    // This sorts a copy, so the provider's own order is left as it is.
    ArrayList<T> views = new ArrayList<>(childCount);
    for (int index = 0; index < childCount; index++) {
      views.add(childProvider.getChildAt(l, index));
    }
    Collections.sort(views, new RectOrderComparator<>(levelReversed, boundsProvider));

    // Traverse the list to find the item following (or preceding) the currently focused item.
    switch (direction) {
      case View.FOCUS_FORWARD:
        return getNextInList(focused, views);
      case View.FOCUS_BACKWARD:
        return getPreviousInList(focused, views);
      default:
        throw new IllegalArgumentException(
            "direction must be one of {FOCUS_FORWARD, FOCUS_BACKWARD}.");
    }
  }

  private static <T> T getNextInList(T focused, ArrayList<T> views) {
    int viewCount = views.size();
    // Start just after the currently focused item.
    int startIndex = focused == null ? -1 : views.lastIndexOf(focused);
    // Increment to find the next item.
    startIndex++;
    // End search at the end of the list.
    if (startIndex < viewCount) {
      return views.get(startIndex);
    }
    // There is no wrap-around: past the last item the result is null.
    return null;
  }

  private static <T> T getPreviousInList(T focused, ArrayList<T> views) {
    // Start just before the currently focused item or at the end of the list.
    int startIndex = focused == null ? views.size() : views.indexOf(focused);
    // Decrement to find the previous item.
    startIndex--;
    // End search at the start of the list.
    if (startIndex >= 0) {
      return views.get(startIndex);
    }
    return null;
  }

  /**
   * Finds the closest child in the {@link View#FOCUS_UP}, {@link View#FOCUS_DOWN},
   * {@link View#FOCUS_LEFT} or {@link View#FOCUS_RIGHT} direction from the focused rectangle.
   */
  public static <L, T> T findNextFocusSpatial(
      L l,
      ChildProvider<L, T> childProvider,
      BoundsProvider<T> boundsProvider,
      T focused,
      Rect focusedRect,
      int direction) {
    // Example: focused (0,0)-(100,50) moving left is offset by 101 to (101,0)-(201,50). That lies
    // to the right, so it is never a candidate and the first real candidate replaces it.
    Rect bestCandidateRect = new Rect(focusedRect);
    // initialize the best candidate to something impossible
    // (so the first plausible view will become the best choice):
    // the focused rect moved one full size away from the search direction
    switch (direction) {
      case View.FOCUS_LEFT:
        bestCandidateRect.offset(focusedRect.width() + 1, 0);
        break;
      case View.FOCUS_UP:
        bestCandidateRect.offset(0, focusedRect.height() + 1);
        break;
      case View.FOCUS_RIGHT:
        bestCandidateRect.offset(-(focusedRect.width() + 1), 0);
        break;
      case View.FOCUS_DOWN:
        bestCandidateRect.offset(0, -(focusedRect.height() + 1));
        break;
      default:
        throw new IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
    T closest = null;
    int childCount = childProvider.getCount(l);
    Rect childBounds = new Rect();
    for (int index = 0; index < childCount; index++) {
      T child = childProvider.getChildAt(l, index);
      // This is an identity check, so an equal but distinct object is still considered.
      if (child == focused) {
        continue;
      }

      // Get the bounds of this child.
      boundsProvider.getBounds(child, childBounds);

      // is this view closer than the current best view?
      if (isCandidate(focusedRect, childBounds, direction)
          && (!isCandidate(focusedRect, bestCandidateRect, direction)
              || isBetterCandidate(direction, focusedRect, childBounds, bestCandidateRect)
              || !isBetterCandidate(direction, focusedRect, bestCandidateRect, childBounds)
                  && getScore(
                          getMajorAxisGap(direction, focusedRect, childBounds),
                          getCenterOffset(direction, focusedRect, childBounds))
                      < getScore(
                          getMajorAxisGap(direction, focusedRect, bestCandidateRect),
                          getCenterOffset(direction, focusedRect, bestCandidateRect)))) {
        closest = child;
        bestCandidateRect.set(childBounds);
      }
    }
    return closest;
  }

  /**
   * Whether rect1 beats rect2 because it overlaps the source across the direction of the move
   * while rect2 does not.
   *
   * @param rect1 The first rectangle.
   * @param rect2 The second rectangle.
   * @return Whether the first rectangle beats the second rectangle with respect to the source.
   */
  private static boolean isBetterCandidate(int direction, Rect source, Rect rect1, Rect rect2) {
    boolean rect1Overlaps = isOverlappingInDirection(direction, source, rect1);
    boolean rect2Overlaps = isOverlappingInDirection(direction, source, rect2);
    // Only a rect that overlaps the source across the move can win here, and only against one that
    // does not overlap.
    if (rect2Overlaps || !rect1Overlaps) {
      return false;
    }
    // rect2 is not fully beyond the source, so the overlapping rect1 wins
    if (!isFullyBeyond(direction, source, rect2)) {
      return true;
    }
    // for horizontal moves the overlapping rect always wins
    if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
      return true;
    }
    // Example moving down with source bottom 100: rect1 with top 130 has a gap of 30. It beats a
    // rect2 with bottom 160 (distance 60) but not one with bottom 120 (distance 20).
    return getMajorAxisGap(direction, source, rect1) < getMinorAxisGap(direction, source, rect2);
  }

  /**
   * Weights the gap along the direction of the move 13 times more than the offset across it.
   */
  private static int getScore(int majorAxisGap, int minorAxisOffset) {
    // Example: gap 10 and offset 20 give 13*100+400=1700, which beats gap 20 and offset 0 at 5200.
    // This is int arithmetic, so gaps above about 12850 pixels overflow.
    return majorAxisGap * 13 * majorAxisGap + minorAxisOffset * minorAxisOffset;
  }

  /**
   * Whether destRect lies in the given direction from srcRect.
   */
  private static boolean isCandidate(Rect srcRect, Rect destRect, int direction) {
    // Strict comparisons on the far edge mean a rect identical to the source is never a candidate.
    // The candidate must reach further in the direction of the move.
    switch (direction) {
      case View.FOCUS_LEFT:
        return (srcRect.right > destRect.right || srcRect.left >= destRect.right)
            && srcRect.left > destRect.left;
      case View.FOCUS_UP:
        return (srcRect.bottom > destRect.bottom || srcRect.top >= destRect.bottom)
            && srcRect.top > destRect.top;
      case View.FOCUS_RIGHT:
        return (srcRect.left < destRect.left || srcRect.right <= destRect.left)
            && srcRect.right < destRect.right;
      case View.FOCUS_DOWN:
        return (srcRect.top < destRect.top || srcRect.bottom <= destRect.top)
            && srcRect.bottom < destRect.bottom;
      default:
        throw new IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
  }

  /**
   * Whether rect1 overlaps rect across the direction of the move.
   *
   * @param direction The direction (up, down, left, right)
   * @param rect The source rect.
   * @param rect1 A rect to consider.
   */
  private static boolean isOverlappingInDirection(int direction, Rect rect, Rect rect1) {
    switch (direction) {
      case View.FOCUS_LEFT:
      case View.FOCUS_RIGHT:
        // The edge tests are inclusive, so rects that only touch at an edge count as overlapping.
        return rect1.bottom >= rect.top && rect1.top <= rect.bottom;
      case View.FOCUS_UP:
      case View.FOCUS_DOWN:
        return rect1.right >= rect.left && rect1.left <= rect.right;
      default:
        throw new IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
  }

  /**
   * Whether rect1 lies entirely beyond rect in the given direction.
   *
   * @param direction The direction (up, down, left, right)
   * @param rect The source rect.
   * @param rect1 The rect to test.
   */
  private static boolean isFullyBeyond(int direction, Rect rect, Rect rect1) {
    switch (direction) {
      case View.FOCUS_LEFT:
        return rect.left >= rect1.right;
      case View.FOCUS_UP:
        return rect.top >= rect1.bottom;
      case View.FOCUS_RIGHT:
        return rect.right <= rect1.left;
      case View.FOCUS_DOWN:
        return rect.bottom <= rect1.top;
      default:
        throw new IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
  }

  /**
   * Get the gap between the facing edges along the direction of the move, never negative.
   * @param direction The direction of the move.
   * @param rect1 The rect we're looking for a candidate for.
   * @param rect2 The candidate rect.
   * @return The distance.
   */
  private static int getMajorAxisGap(int direction, Rect rect1, Rect rect2) {
    // Clamped to 0 so that a candidate overlapping the source along the move gets no negative gap.
    return Math.max(0, getMajorAxisDistance(direction, rect1, rect2));
  }

  /**
   * Signed distance along the direction of the move between the facing edges of the rects.
   */
  private static int getMajorAxisDistance(int direction, Rect rect1, Rect rect2) {
    switch (direction) {
      case View.FOCUS_LEFT:
        return rect1.left - rect2.right;
      case View.FOCUS_UP:
        return rect1.top - rect2.bottom;
      case View.FOCUS_RIGHT:
        return rect2.left - rect1.right;
      case View.FOCUS_DOWN:
        return rect2.top - rect1.bottom;
      default:
        throw new IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
  }

  /**
   * Get the distance along the direction of the move to the far edge of the candidate, at least 1.
   *
   * @param direction The direction of the move.
   * @param rect  The source rect.
   * @param rect1 A candidate rect.
   * @return The distance.
   */
  private static int getMinorAxisGap(int direction, Rect rect, Rect rect1) {
    // Never below 1, so a rect1 with gap 0 always wins the comparison in isBetterCandidate.
    return Math.max(1, getMinorAxisDistance(direction, rect, rect1));
  }

  /**
   * Signed distance along the direction of the move from the source to the far edge of the
   * candidate.
   */
  private static int getMinorAxisDistance(int direction, Rect rect1, Rect rect2) {
    switch (direction) {
      case View.FOCUS_LEFT:
        return rect1.left - rect2.left;
      case View.FOCUS_UP:
        return rect1.top - rect2.top;
      case View.FOCUS_RIGHT:
        return rect2.right - rect1.right;
      case View.FOCUS_DOWN:
        return rect2.bottom - rect1.bottom;
      default:
        throw new IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
  }

  /**
   * Get the offset between the centers of the rectangles across the direction of the move.
   *
   * @param direction The direction we're scanning for rects in.
   * @param rect1 A fixed rectangle.
   * @param rect2 A test rectangle.
   * @return The distance in pixels between the centers of rect1 and rect2.
   */
  private static int getCenterOffset(int direction, Rect rect1, Rect rect2) {
    switch (direction) {
      case View.FOCUS_UP:
      case View.FOCUS_DOWN:
        // Integer halving rounds each centre down. For example, width 5 at left 10 gives a centre
        // of 12.
        return Math.abs(rect1.left + rect1.width() / 2 - (rect2.left + rect2.width() / 2));
      case View.FOCUS_LEFT:
      case View.FOCUS_RIGHT:
        return Math.abs(rect1.top + rect1.height() / 2 - (rect2.top + rect2.height() / 2));
      default:
        throw new IllegalArgumentException(
            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }
  }
}
