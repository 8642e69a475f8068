/*
 * Wraps a SortableItem for a sectioned list: one constructor makes a content row with header left
 * null, and the other makes a header row with item left null.
 */
package unnamed;

import com.chad.library.adapter.base.entity.SectionEntity;

public final class SectionItem extends SectionEntity<SortableItem> {
    public SortableItem item;
    public String header;

    public SectionItem(SortableItem sortableItem) {
        super(sortableItem);
        this.item = sortableItem;
    }

    public SectionItem(String str) {
        super(true, str);
        this.header = str;
    }
}
