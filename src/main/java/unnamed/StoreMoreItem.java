/*
 * Holds the flags a get-more row reads; the constructor sets only useAltTheme.
 */
package unnamed;

public final class StoreMoreItem {
    public boolean useAltTheme = false;
    public boolean hasNewBadge = false;

    public StoreMoreItem(boolean useAltTheme) {
        this.useAltTheme = useAltTheme;
    }
}
