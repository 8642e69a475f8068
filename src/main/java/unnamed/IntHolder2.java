package unnamed;

/**
 * Mutable wrapper for one int that callers share and change in place.
 */
public final class IntHolder2 {
    public int value;
    public IntHolder2(int i) {
        this.value = i;
    }
}
