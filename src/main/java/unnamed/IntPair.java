package unnamed;

/**
 * An event carrying two numbers (e.g. action 1 "reply" and the list position it is for).
 */
public class IntPair {
    public final int start;
    public final int end;

    public IntPair(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
