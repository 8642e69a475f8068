/*
 * Holds one mutable flag, enabled, which starts as true.
 */
package unnamed;

public final class ToggleState {
    public boolean enabled = true;
}
