/*
 * Holds a single mutable int that starts at 0 and is read and written directly within the package.
 */
package unnamed;

public final class PaymentState {
    int value = 0;

    PaymentState() {
    }
}
