/*
 * Mutable flag holder whose enabled field starts true for every new instance.
 */
package unnamed;

public final class PublishFlags {
    public boolean enabled;

    {
        // The instance initializer runs for each construction, so callers never see a fresh
        // instance with enabled false.
        this.enabled = true;
    }
}
