/*
 * Reports a changed item's position and data, and answers whether given data is selected.
 */
package unnamed;

public interface ListItemListener {
    void onItemChanged(int position, Object data);

    boolean isItemSelected(Object data);
}
