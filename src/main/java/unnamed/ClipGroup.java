/*
 * Serializable description of a group of clip items, built through the nested Builder, whose
 * fields the constructor copies one by one.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class ClipGroup implements Serializable {
    public String id;
    public String key;
    public List<ClipItem> items;
    public int itemCount;
    public String name;
    public boolean selectable;
    public int state = 0;
    public int type;

    /**
     * state starts at 0 on both the builder and the group. build hands this builder to the
     * constructor, which shares the items list reference rather than copying the list.
     */
    public static final class Builder {
        String id;
        public int state = 0;
        String key;
        List<ClipItem> items;
        int itemCount;
        String name;
        boolean selectable;
        int type;

        public final ClipGroup build() {
            return new ClipGroup(this);
        }
    }

    public ClipGroup(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.itemCount = builder.itemCount;
        this.items = builder.items;
        this.type = builder.type;
        this.selectable = builder.selectable;
        this.key = builder.key;
        this.state = builder.state;
    }
}
