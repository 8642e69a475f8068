/*
 * A single mutable flag that starts enabled.
 */
package unnamed;

public final class FlagHolder {
    public boolean enabled = true;
}
