package unnamed;

// Data holder for sub-list configuration
public final class SubListInfo {
    /**
     * When true, every sub-item is shown and count is ignored.
     */
    public boolean useAllItems;
    public int count;
}
