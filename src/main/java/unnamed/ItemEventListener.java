/*
 * Callback for an item being selected or moved between two positions.
 */
package unnamed;

public interface ItemEventListener {

    void onItemSelected(int position);

    void onItemMoved(final int fromPosition, final int toPosition);
}
