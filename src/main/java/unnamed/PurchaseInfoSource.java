package unnamed;

/**
 * How a load of pay data went: recurring is whether it succeeded, with its result code and message.
 */
public class PurchaseInfoSource {
    public final boolean recurring;
    public final int resultCode;
    public final String message;

    /** A load that found nothing to report. */
    public PurchaseInfoSource() {
        this(false, -1, "");
    }

    public PurchaseInfoSource(boolean success, int resultCode, String message) {
        this.recurring = success;
        this.resultCode = resultCode;
        this.message = message;
    }
}
