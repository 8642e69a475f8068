/*
 * Drag-reorder contract: whether a drag may start, each move, and its end.
 */
package unnamed;

public interface DragCallback {
    boolean canStart();

    boolean onMove(int fromPosition, int toPosition, boolean animate);

    void onEnd();
}
