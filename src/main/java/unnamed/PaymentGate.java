/*
 * Abstract source of an int limit and an open flag, both supplied by subclasses.
 */
package unnamed;

public abstract class PaymentGate {
    protected abstract int getLimit();

    protected abstract boolean isOpen();
}
