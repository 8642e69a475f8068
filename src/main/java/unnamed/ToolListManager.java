/*
 * Keeps one tool list per mode, each seeded from ToolRegistry when the manager is built, and adds
 * or removes a tool by id in the mode 1, 0 and 3 lists together. Additions keep each list in
 * registry order by counting how many present tools the registry places earlier. The mode 2 list
 * is only read back through getItems. Items are matched by reference: findItem returns either the
 * list's own instance or a fresh one that no list holds.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ToolListManager {
    public int mode;
    public boolean changed;
    private List<ToolItem> mode1Items;
    private List<ToolItem> mode0Items;
    private List<ToolItem> mode3Items;
    private List<ToolItem> mode2Items;

    /**
     * Searches the mode 1 or mode 3 list, or the mode 0 list for any other mode, and returns the
     * list's own item with this id. When the id is absent, it returns a new item from ToolRegistry
     * that no list contains.
     */
    private ToolItem findItem(int toolId, int mode) {
        Iterator<ToolItem> it;
        if (mode == 1) {
            it = mode1Items.iterator();
        } else if (3 == mode) {
            it = mode3Items.iterator();
        } else {
            it = mode0Items.iterator();
        }
        ToolItem toolItem = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ToolItem next = it.next();
            if (next.toolId == toolId) {
                toolItem = next;
                break;
            }
        }
        if (toolItem == null) {
            toolItem = ToolRegistry.createItem(toolId);
        }
        return toolItem;
    }

    /**
     * Counts the items whose registry index in this mode is below index; an item missing from the
     * registry gives -1 and so always counts. Example: with a mode 1 list of [1011, 1006], adding
     * 1014 (index 1) counts only 1011 (index 0), so the position is 1. A negative index returns
     * -1.
     */
    private static int insertPosition(List<ToolItem> items, int index, int mode) {
        if (index < 0) {
            return -1;
        }
        int position = 0;
        for (ToolItem item : items) {
            if (ToolRegistry.indexOfTool(item.toolId, mode) < index) {
                position++;
            }
        }
        return position;
    }

    public final void addTool(int toolId) {
        ToolItem mode1Item = findItem(toolId, 1);

        // A fresh item from findItem is never contained, so this branch runs only when the tool is
        // absent from the list.
        if (!this.mode1Items.contains(mode1Item)) {
            int index = ToolRegistry.indexOfTool(mode1Item.toolId, 1);
            // The tool goes after every present tool that comes before it in the registry.
            int insertIndex = insertPosition(this.mode1Items, index, 1);
            // A tool that is not in the registry for this mode is skipped.
            if (insertIndex >= 0 && insertIndex <= this.mode1Items.size()) {
                this.mode1Items.add(insertIndex, mode1Item);
            }
        }

        ToolItem mode0Item = findItem(toolId, 0);

        if (!this.mode0Items.contains(mode0Item)) {
            int index = ToolRegistry.indexOfTool(mode0Item.toolId, 0);
            int insertIndex = insertPosition(this.mode0Items, index, 0);
            if (insertIndex >= 0 && insertIndex <= this.mode0Items.size()) {
                this.mode0Items.add(insertIndex, mode0Item);
            }
        }

        ToolItem mode3Item = findItem(toolId, 3);

        if (!this.mode3Items.contains(mode3Item)) {
            int index = ToolRegistry.indexOfTool(mode3Item.toolId, 3);
            int insertIndex = insertPosition(this.mode3Items, index, 3);
            if (insertIndex >= 0 && insertIndex <= this.mode3Items.size()) {
                this.mode3Items.add(insertIndex, mode3Item);
            }
        }
    }

    public ToolListManager() {
        this.mode1Items = ToolRegistry.INSTANCE.getToolList(1);
        this.mode0Items = ToolRegistry.INSTANCE.getToolList(0);
        this.mode3Items = ToolRegistry.INSTANCE.getToolList(3);
        this.mode2Items = ToolRegistry.INSTANCE.getToolList(2);
    }

    /**
     * Modes other than 1, 2 and 3 fall back to the mode 0 list. The field itself is returned, so
     * edits made by the caller change this manager's lists.
     */
    public final List<ToolItem> getItems(int mode) {
        return mode == 2 ? this.mode2Items : mode == 1 ? this.mode1Items : mode == 3 ? this.mode3Items : this.mode0Items;
    }

    /**
     * Removing an absent tool does nothing, because findItem then returns a new item that remove
     * cannot find. The mode 2 list is left as is.
     */
    public final void removeTool(int toolId) {
        ToolItem mode1Item = findItem(toolId, 1);
        this.mode1Items.remove(mode1Item);
        ToolItem mode0Item = findItem(toolId, 0);
        this.mode0Items.remove(mode0Item);
        ToolItem mode3Item = findItem(toolId, 3);
        this.mode3Items.remove(mode3Item);
    }
}
