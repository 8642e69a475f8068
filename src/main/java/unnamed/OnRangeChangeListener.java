/*
 * Callbacks reporting items moved, swapped or changed, each with two int arguments.
 */
package unnamed;

public interface OnRangeChangeListener {
    void onItemMoved(int first, int second);

    void onItemSwapped(int first, int second);

    void onItemChanged(int first, int second);
}
