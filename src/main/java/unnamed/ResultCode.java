package unnamed;

public final class ResultCode {
    /**
     * Declare the constant values so that their values can be used in switch/case statements
     * for example.
     */
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    /**
     * VALUES lists the two public constants; keep them in step when adding one.
     */
    private static final int[] VALUES = {1, 2};

    protected ResultCode() {
    }
}
