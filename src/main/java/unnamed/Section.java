/*
 * A named group of items, where each Item can be read either as an icon and id or as a span offset
 * and colour. addItem fills both readings from the same two ints, so iconResId equals offset and
 * itemId equals color for every item; callers read whichever pair fits their use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Section {
    public String name;
    public List<Item> items;

    public final class Item {
        public int iconResId;
        public int itemId;
        public boolean selected;
        public int state = 0;
        public String label;
        /** Span use: where the label starts in the section's text, and its colour. */
        public int offset;
        public int color;
    }

    public Section(String sectionName) {
        name = sectionName;
        items = new ArrayList<>();
    }

    public final void addItem(String itemLabel, int iconOrOffset, int idOrColor) {
        addItem(itemLabel, iconOrOffset, idOrColor, false);
    }

    public final void addItem(String itemLabel, int iconOrOffset, int idOrColor, boolean isSelected) {
        Item item = new Item();
        item.label = itemLabel;
        item.itemId = idOrColor;
        item.iconResId = iconOrOffset;
        item.offset = iconOrOffset;
        item.color = idOrColor;
        item.state = 0;
        items.add(item);
        item.selected = isSelected;
    }
}
