/*
 * Integer constants for plugin states; the private constructor blocks instantiation.
 */
package unnamed;

/** Values of WebSettingsApi.setPluginState. */
public final class PluginStateKind {
    public static final int ON = 0;
    public static final int ON_DEMAND = 1;
    public static final int OFF = 2;

    private PluginStateKind() {
    }
}
