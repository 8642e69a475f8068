/*
 * Carries a selection flag and a position from a builder into the payloads for the adapter's
 * partial rebinds.
 */
package unnamed;

public final class BoardPayload {
    Boolean selectedFlag;
    /**
     * -2 marks no position. The constructor always overwrites it, and the builder's own default is
     * 0, not -2.
     */
    int position = -2;

    private BoardPayload(Builder builder) {
        this.selectedFlag = builder.selectedFlag;
        this.position = builder.position;
    }

    BoardPayload(Builder builder, byte b) {
        this(builder);
    }

    public static final class Builder {
        Boolean selectedFlag;
        int position;
    }
}
