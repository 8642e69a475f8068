package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Section {
    public String name;
    public List<Item> items;

    /**
     * Inner, not static, so every Item holds a reference to its Section.
     */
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

    public Section(String str) {
        name = str;
        items = new ArrayList<>();
    }

    public final void addItem(String str, int i, int i2) {
        addItem(str, i, i2, false);
    }

    /**
     * Takes label, icon resource id and item id. New items always start in state 0; the
     * three-argument form leaves them unselected.
     */
    public final void addItem(String str, int i, int i2, boolean z) {
        Item item = new Item();
        item.label = str;
        item.itemId = i2;
        item.iconResId = i;
        item.offset = i;
        item.color = i2;
        item.state = 0;
        items.add(item);
        item.selected = z;
    }
}
