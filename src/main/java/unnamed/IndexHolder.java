/*
 * Mutable holder for a single public int counter, with no behavior.
 */
package unnamed;

public final class IndexHolder {
    public int count;
}
