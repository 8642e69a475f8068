package unnamed;

/**
 * An event carrying one number (e.g. a follow request was accepted, 10, or ignored, 11).
 */
public class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
