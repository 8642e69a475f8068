package unnamed;

/**
 * Posted after a save batch ends, so listeners can refresh their lists.
 */
public final class RefreshEvent2 {
    public boolean enabled = true;
}
