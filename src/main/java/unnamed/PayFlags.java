/*
 * A mutable pair of purchase-state flags, both false until set.
 */
package unnamed;

public final class PayFlags {
    public boolean purchased = false;
    public boolean pending = false;
}
