/*
 * Mutable boolean holder whose enabled flag starts out true.
 */
package unnamed;

public final class ToggleFlag {
    public boolean enabled = true;
}
