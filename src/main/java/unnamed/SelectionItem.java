/*
 * Type 5 item pairing an enabled flag with a list of indices, keeping the same list that was
 * passed in.
 */
package unnamed;

import java.util.List;

public final class SelectionItem extends ModelItem {
    public boolean    enabled;
    public List<Integer> indices;

    public SelectionItem(boolean enabled, List<Integer> indices) {
        super(5);
        this.enabled = enabled;
        this.indices = indices;
    }
}
