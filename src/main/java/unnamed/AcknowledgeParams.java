/*
 * Carries the purchase token for an acknowledgement request; the nested Builder holds the same
 * field.
 */
package unnamed;

public final class AcknowledgeParams {
    public String purchaseToken;

    private AcknowledgeParams() {}

    public AcknowledgeParams(byte b) {}

    public static final class Builder {
        public String purchaseToken;

        private Builder() {}

        public Builder(byte b) {}
    }
}
