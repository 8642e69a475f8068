/*
 * Single-method source of an untyped value, implemented by the three subtitle suppliers.
 */
package unnamed;

public interface ValueSupplier {
    Object get();
}
