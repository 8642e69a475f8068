/*
 * Mutable holder for one int whose public value can be changed in place.
 */
package unnamed;

public final class MutableIntBox {
    public int value;
    public MutableIntBox(int i) {
        this.value = i;
    }
}
