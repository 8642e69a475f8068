package unnamed;

/**
 * Wrapper around a single boolean flag that can be changed after construction.
 */
public final class FlagHolder2 {
    public boolean enabled;

    public FlagHolder2(boolean enabled) {
        this.enabled = enabled;
    }
}
