package unnamed;

/**
 * Which end of an effect a trim works on; a trim side value is the ordinal plus 1, 0 meaning
 * unspecified (the cursor position then decides).
 */
public final class TrimSideType {
    public enum Side {
        LEFT, RIGHT
    }

    private TrimSideType() {
    }
}
