/*
 * A keyed list item tied to a main item's id. GroupedItemList.flattenWithSubLists sets its first
 * and last flags while placing it after that main item.
 */
package unnamed;

public class SubListItem extends KeyedItem {
    @Override
    public int getItemKey() {
        return this.itemKey;
    }

    @Override
    public void setItemKey(int i) {
        this.itemKey = i;
    }

    private int itemKey;
    private final String mainItemId;
    /**
     * These flags are rewritten only for sub-items that a flatten shows; hidden ones keep the
     * flags from an earlier call.
     */
    private boolean isFirstInSubList;
    private boolean isLastInSubList;

    public SubListItem(int itemKey, String mainItemId) {
        super();
        NullChecks.checkNotNullParameter(mainItemId, "mainItemId");
        this.itemKey = itemKey;
        this.mainItemId = mainItemId;
    }

    public final String getMainItemId() {
        return this.mainItemId;
    }

    public final boolean isFirstInSubList() {
        return this.isFirstInSubList;
    }

    public final void setFirstInSubList(boolean z) {
        this.isFirstInSubList = z;
    }

    public final boolean isLastInSubList() {
        return this.isLastInSubList;
    }

    public final void setLastInSubList(boolean z) {
        this.isLastInSubList = z;
    }
}
